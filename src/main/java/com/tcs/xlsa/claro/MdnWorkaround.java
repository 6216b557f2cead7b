/*
 * Decides whether to send the MDN echo SMS and whether to ask the user first. It acts only when
 * the "mdn_unavailable" configuration is "true" in any case and the device phone number fails
 * StringCheck.check. On platform type 1 the "SendingSMSPermit" property decides: an empty value
 * shows the permit screen, "true" sends, "false" does nothing, and any other value is logged as
 * invalid. Other platform types send straight away.
 */
package com.tcs.xlsa.claro;

import com.tcs.common.util.text.StringCheck;
import com.tcs.common.util.text.StringUtil;
import com.tcs.la.platform.Platform;
import com.tcs.la.platform.log.Logger;
import com.tcs.la.platform.settings.SettingsAccess;
import com.tcs.la.platform.system.SystemManager;
import com.tcs.la.ui.controller.UiControllerFactory;

public class MdnWorkaround
{
  private final SettingsAccess settings = Platform.getDeviceService();
  private final SystemManager deviceInfo = Platform.getStorage();
  private final Logger logger = Platform.getLogger();

  private boolean isWorkaroundNeeded()
  {
    String mdnUnavailable = settings.getConfiguration(
            "mdn_unavailable", "false");
    String mdn = deviceInfo.getPhoneNumber();

    return (mdnUnavailable.equalsIgnoreCase("true") && !StringCheck.check(mdn));
  }

  private void handleSmsPermit()
  {
      String sendingSMSPermit = settings.getProperty(
              "SendingSMSPermit", null);
      if(StringUtil.isEmpty(sendingSMSPermit))
      {
          // Needs UiControllerFactory.create to have run, since getInstance returns null before
          // that.
          UiControllerFactory.getInstance().showSmsPermit();
      }
      else
      if(sendingSMSPermit.equalsIgnoreCase("true"))
          sendSms();
      else
      if(!sendingSMSPermit.equalsIgnoreCase("false"))
    	  logger.write("XLSA NorthwindWorkAroundUtil", 1, "Invalid SMS permit value-" + sendingSMSPermit);

  }
  
  /**
   * Each call builds a new MdnEchoSmsSender, which reads the Platform services again.
   */
  public static void sendSms()
  {
	  new MdnEchoSmsSender().send();
  }

  public void applyWorkaround()
  {
    if (!isWorkaroundNeeded())
    {
      logger.write("XLSA NorthwindWorkAroundUtil", 3,
              "MDN Workaround is not required");
      return;
    }

    logger.write("XLSA NorthwindWorkAroundUtil", 3, "execute MDN Workaround");
    if (deviceInfo.getPlatformType() == 1)
      handleSmsPermit();
    else
      sendSms();
  }
}
