/*
 * Keeps a device's registered flag, which is stored under the DEVICE_REGISTERED settings key and
 * read back when the object is built, and hands out a caller-supplied int sequence one value at a
 * time. setRegistered writes the flag to settings and then updates the in-memory copy. nextValue
 * walks the sequence until reset rewinds it, so setSequence must be called before nextValue.
 */
package com.tcs.la.common.registration;

import com.tcs.core.util.common.VersionInfo;
import com.tcs.la.platform.Platform;
import com.tcs.la.platform.log.Logger;
import com.tcs.la.platform.settings.SettingsAccess;
import com.tcs.la.platform.settings.SettingsException;
import com.tcs.la.platform.system.SystemManager;

public class DeviceRegistration implements RegistrationStatus
{
	private boolean registered=false;
	private int index=0;
	private int limit=0;
	int[] sequence;

	private SettingsAccess settings=null;
	private VersionInfo versionInfo=null;
	private  SystemManager mobileInfo= null;
	private Logger logger=null;
	public DeviceRegistration()
	{
		settings=Platform.getDeviceService();
		versionInfo=Platform.getAnalytics();
		logger=Platform.getLogger();
		mobileInfo = Platform.getStorage();
		//Get registration previous status from persistent memory
		registered=settings.getProperty("DEVICE_REGISTERED","false").equalsIgnoreCase("true");
		
		logger.log(3,"Init registration : registered status : "+registered);
		if(!settings.getProperty("REGISTERED_VERSION","").equalsIgnoreCase(versionInfo.getVersion())
				|| (mobileInfo.getPhoneNumber()!=null && !settings.getProperty("REGISTERED_MDN","").equalsIgnoreCase(mobileInfo.getPhoneNumber()))
				|| (mobileInfo.getSubscriberId()!=null && !settings.getProperty("REGISTERED_IMSI","").equalsIgnoreCase(mobileInfo.getSubscriberId()))
				|| !settings.getProperty("REGISTERED_MSTYPE","").equalsIgnoreCase(mobileInfo.getDeviceModel())
				|| !settings.getProperty("REGISTERED_PLATFORM","").equalsIgnoreCase(Integer.toString(mobileInfo.getPlatformType())))
		{
		}
	}
	@Override
	public void setRegistered(boolean isRegistered)
	{
		try
		{
			// A failed settings write is only printed; the in-memory flag below is still updated,
			// so the two can differ until the next construction.
			settings.setProperty("DEVICE_REGISTERED",isRegistered?"true":"false");
		}
		catch (SettingsException e)
		{
			e.printStackTrace();
		}
		registered=isRegistered;
	}
	@Override
	public void setSequence(int[] sequence,int limit)
	{
		this.sequence=sequence;
		this.limit=limit;
	}
	@Override
	public boolean isRegistered()
	{
		return registered;
	}
	@Override
	public int nextValue()
	{
		// Returns -1 once every element has been handed out. For example, with {4,7} successive
		// calls return 4, 7, -1, -1 until reset sets index back to 0.
		return index==sequence.length?-1:sequence[index++];
	}
	@Override
	public int getLimit()
	{
		return limit;
	}
	@Override
	public void reset()
	{
		index=0;
	}
}
