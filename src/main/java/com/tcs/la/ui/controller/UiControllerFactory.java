/*
 * Builds the named UiController through the inherited createInstance, gives it the context and
 * keeps it as the shared instance. getInstance returns null until create succeeds. A class that is
 * not a UiController throws PlatformException without replacing the stored instance.
 */
package com.tcs.la.ui.controller;

import com.tcs.la.platform.PlatformException;
import com.tcs.la.platform.PlatformFactory;

public class UiControllerFactory extends PlatformFactory
{
  private static UiController instance = null;
  
  public static UiController getInstance()
  {
    return instance;
  }
  
  public static UiController create(String plugInClassName, Object context) throws PlatformException
  {
    Object obj = createInstance(plugInClassName);
    if (obj instanceof UiController)
    {
      instance = (UiController)obj;
      instance.setContext(context);
      return instance;
    }
    throw new PlatformException("Created class not an instance of UiController"); 
  }
}
