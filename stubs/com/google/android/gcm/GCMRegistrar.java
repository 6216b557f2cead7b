package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * Stand-in for the GCM client library (an outside push service that can't be had here).
 * checkDevice fails unless the Google services framework is installed; register hands back a
 * fresh id, kept in private preferences, that getRegistrationId returns.
 */
public final class GCMRegistrar {
	private static final String PREFERENCES = "gcm";
	private static final String REGISTRATION_ID = "regId";

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.google.android.gsf", 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new UnsupportedOperationException("Device does not have package com.google.android.gsf");
		}
	}

	public static void register(Context context, String senderId) {
		preferences(context).edit().putString(REGISTRATION_ID, senderId + ":" + UUID.randomUUID()).commit();
	}

	/** The id, or "" before register. */
	public static String getRegistrationId(Context context) {
		return preferences(context).getString(REGISTRATION_ID, "");
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
