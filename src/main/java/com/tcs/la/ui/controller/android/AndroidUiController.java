/*
 * Android UI controller that opens each screen by starting an activity for a custom action string,
 * and opens URLs with ACTION_VIEW. Every launch adds FLAG_ACTIVITY_NEW_TASK, which Android
 * requires when an activity is started from a non-Activity Context. Screen launches also add
 * SINGLE_TOP, so an instance already on top is reused. Every launch needs setContext to have
 * supplied a Context first.
 */
package com.tcs.la.ui.controller.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tcs.la.ui.controller.BaseUiController;

public class AndroidUiController extends BaseUiController
{
  private Context context;

  
  public void showSmsPermit()
  {
    Intent intent = new Intent("com.tcs.xlsa.ui.android.SMSPermit");

    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

    context.startActivity(intent);
  }
  
  public void setContext(Object context)
  {
    // A null or non-Context argument is ignored, and the earlier context is kept.
    if (context != null && context instanceof Context)
      this.context = (Context)context;
  }
  
  public void openUrl(String url)
  {
    Intent intent = new Intent(Intent.ACTION_VIEW);

    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	intent.setData(Uri.parse(url));

    context.startActivity(intent);
  }

  public void showNotification()
  {
    Intent intent = new Intent("com.tcs.xlsa.ui.android.Notification");

    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(intent);
  }
  
  public void showRegistration()
  {
    Intent intent = new Intent("com.tcs.xlsa.ui.android.Registration");

    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(intent);
  }
  
  public void showConsent(int sessionId)
  {
    Intent intent = new Intent("com.tcs.xlsa.ui.android.Consent");

    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

    Bundle bundle = new Bundle();
    bundle.putInt("sessionId", sessionId);
    intent.putExtras(bundle);

    context.startActivity(intent);
  }
}
