/*
 * Sends one echo SMS of the form "echo.mdn:<device type>:<os type>", built from the value fields
 * of RequestFactory's device and OS types. It goes to a short code read from the "short_code"
 * configuration; in a test build at log level 3, a "short_code" property can override that code.
 * Any exception while sending is logged at level 1 and not rethrown.
 */
package com.tcs.xlsa.claro;

import com.tcs.la.platform.Platform;
import com.tcs.la.platform.log.LogDispatcher;
import com.tcs.la.platform.log.Logger;
import com.tcs.la.platform.sms.SmsSender;

public class MdnEchoSmsSender
 {
  private final Logger logger = Platform.getLogger();
  private final SmsSender smsSender = Platform.getSmsService();

private StringBuffer buildEchoMessage()
  {
    return new StringBuffer("echo.mdn").append(":"
            + RequestFactory.getDeviceType().value).append(":" + RequestFactory.getOsType().value);
  }

  /**
   * A LogDispatcher logger marks a test build; isTestState casts on that basis, so send checks
   * this first and relies on && short-circuiting.
   */
  private boolean isTestBuild()
  {
    return logger instanceof LogDispatcher;
  }

  private boolean isTestState()
  {
    return ((LogDispatcher) logger).getLevel() == 3;
  }

  public void send()
  {
    try
    {
      logger.write("XLSA NorthwindWorkAroundSMSSender", 3, "send SMS to GLA Server");

      String shortCode = Platform.getDeviceService().getConfiguration(
              "short_code", "+555010");
      if(isTestBuild()&&isTestState())
      {
    	  shortCode = Platform.getDeviceService().getProperty("short_code", shortCode);
          logger.log(3, "using short code from test information screen-" + shortCode);
      }
      smsSender.sendMessage(shortCode, null, buildEchoMessage().toString());
    } 
    catch (Exception e)
    {
      logger.write("XLSA NorthwindWorkAroundSMSSender", 1, "Failed to send SMS to GLA Server-"
              + e.toString());
    }
  }
}
