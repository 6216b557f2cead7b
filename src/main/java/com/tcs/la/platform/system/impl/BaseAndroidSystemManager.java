package com.tcs.la.platform.system.impl;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gcm.GCMRegistrar;
import com.tcs.la.platform.system.SystemManager;
import com.tcs.xlsa.android.XLSAService;

import java.io.File;

/**
 * SystemManager over Android's services. Facts the application may not read (no permission)
 * are reported as unknown.
 */
public class BaseAndroidSystemManager implements SystemManager {
	private final Context context;

	public BaseAndroidSystemManager(Context context) {
		this.context = context;
	}

	@Override
	public String getExternalStorageDir() {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir.getAbsolutePath() + "/";
	}

	@Override
	public boolean isUmpsSupported() {
		try {
			GCMRegistrar.checkDevice(context);
			return true;
		} catch (UnsupportedOperationException e) {
			return false;
		}
	}

	@Override
	public String getPhoneNumber() {
		try {
			String number = telephony().getLine1Number();
			return number == null || number.length() == 0 ? null : number;
		} catch (SecurityException e) {
			return null;
		}
	}

	@Override
	public String getSubscriberId() {
		try {
			return telephony().getSubscriberId();
		} catch (SecurityException e) {
			return null;
		}
	}

	@Override
	public String getDeviceModel() {
		return Build.MODEL;
	}

	@Override
	public int getPlatformType() {
		return 1;
	}

	@Override
	public boolean isInCall() {
		try {
			return telephony().getCallState() != TelephonyManager.CALL_STATE_IDLE;
		} catch (SecurityException e) {
			return false;
		}
	}

	/** The device startup flag that the boot receiver sets on XLSAService. */
	@Override
	public boolean isXlsaRunning() {
		return XLSAService.isDeviceStartup();
	}

	@Override
	public void setXlsaEnabled(boolean enabled) {
		XLSAService.setDeviceStartup(enabled);
	}

	@Override
	public String getDeviceId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
