package com.tcs.la.platform.gcm;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;
import com.tcs.label.api.LabelProvider;

/**
 * Registers the device with GCM and serves its registration id.
 */
public class GcmRegistrar implements LabelProvider {
	private static GcmRegistrar instance;

	private final Context context;

	private GcmRegistrar(Context context) {
		this.context = context;
	}

	/** Registers under senderId unless an id is already held. */
	public static void register(Context context, String senderId) {
		instance = new GcmRegistrar(context.getApplicationContext());
		if (GCMRegistrar.getRegistrationId(context).length() == 0) {
			GCMRegistrar.register(context, senderId);
		}
	}

	/** Null until register. */
	public static GcmRegistrar getInstance() {
		return instance;
	}

	/** The registration id, or "" when there is none. */
	@Override
	public String getRegistrationId() {
		return GCMRegistrar.getRegistrationId(context);
	}
}
