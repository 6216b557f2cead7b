package com.tcs.la.platform.system;

/**
 * Facts about the device and the application's state on it.
 */
public interface SystemManager {

	/** The application's external files folder, ending with "/". */
	public String getExternalStorageDir();

	/** True when the push service (GCM) is available. */
	public boolean isUmpsSupported();

	/** The phone number, or null when it is unknown. */
	public String getPhoneNumber();

	/** The subscriber id (IMSI), or null when it is unknown. */
	public String getSubscriberId();

	public String getDeviceModel();

	/** 1 for Android. */
	public int getPlatformType();

	public boolean isInCall();

	/** True after a device startup, until setXlsaEnabled(false) clears it. */
	public boolean isXlsaRunning();

	public void setXlsaEnabled(boolean enabled);

	public String getDeviceId();
}
