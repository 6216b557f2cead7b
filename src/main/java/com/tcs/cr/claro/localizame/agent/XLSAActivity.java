/*
 * Launcher screen: onCreate binds whichever buttons the layout contains to listeners and starts
 * XLSAService. Each listener calls openServiceUrl. That method joins a protocol, the flow's
 * sign-in value and a per-button service path from device configuration, opens the result with an
 * ACTION_VIEW intent and closes this screen. Failures are logged when a logger exists and shown as
 * a toast.
 */
package com.tcs.cr.claro.localizame.agent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.tcs.common.util.text.StringUtil;
import com.tcs.la.platform.Platform;
import com.tcs.xlsa.android.XLSAService;
import com.tcs.xlsa.ui.android.BaseActivity;

public class XLSAActivity extends BaseActivity {

	/**
	 * Returns the sign-in value for the full-link or workforce flow. An absent setting or any
	 * exception falls back to the full-link string resource, even when the workforce one was
	 * asked for.
	 */
	private String getSignInUrl(boolean isFullLink){
		String ret = null;
		try{
			String configured;
			if (isFullLink){
				configured = Platform.getDeviceService().getConfiguration("url_sign_in_fl",
					getResources().getString(R.string.url_sign_in_fl));
			}else{
				configured = Platform.getDeviceService().getConfiguration("url_sign_in_workforce",
					getResources().getString(R.string.url_sign_in_fl));
			}
			
			// Only the full-link flow in secure mode may take an override from device properties;
			// an empty override falls back to the configured value.
			if(isSecureMode() && isFullLink) {
				ret = Platform.getDeviceService().getProperty("url_sign_in_fl", configured);
				if(!StringUtil.isEmpty(ret)) {
					return ret;
				}
	        }
			ret = configured;
		} catch(Exception e) {
			ret = getResources().getString(R.string.url_sign_in_fl);
		}
		return ret;
	}
	
	private void openUrl(String url){
		// Uri.parse does not validate; if no activity handles the intent, startActivity throws and
		// openServiceUrl's catch shows the toast.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(i);
	}

	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Get the device configuration parameters for the given URI and concatenate
	 * to the SignIn URL 
	 * @param uriName
	 * @param isFullLink selects the full-link sign-in URL instead of the
	 * workforce one.
	 */
	protected void openServiceUrl(String uriName, boolean isFullLink){
		String url = null;
		try{
			url = getSignInUrl(isFullLink);
			// A missing service entry yields an empty path, so the URL ends in a bare slash.
			final String serviceURI = Platform.getDeviceService().getConfiguration(uriName, "");
			String httpProtocol = Platform.getDeviceService().getConfiguration("http_protocol", "http://");
			if(isSecureMode()) {
				httpProtocol = Platform.getDeviceService().getProperty("http_protocol", httpProtocol);
			}
			url = httpProtocol + url + "/" + serviceURI;
			openUrl(url);
			// Reached only when startActivity returned without throwing; on failure this screen
			// stays open.
			finish();
		}catch(Exception e){
			if (Platform.getLogger() != null)
	            Platform.getLogger().write("XLSAActivity", 3,"Failed to get URL for " + uriName + "-" + e.toString());
			showToast(getResources().getString(R.string.sorrynotavailable));
		}
	}

	/** Called when the activity is first created. */
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher_activity);
		// Must follow setContentView, since bindButtons looks the buttons up in the inflated
		// layout.
		bindButtons();
		
		//start the xlsa service
		startService(new Intent(this, XLSAService.class));
	}

	public boolean onCreateOptionsMenu(final Menu menu) {

		// Returning false keeps the options menu from being shown.
		return false;
	}

	public boolean onOptionsItemSelected(final MenuItem item) {

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Buttons missing from the layout come back null and stay unbound.
	 */
	private void bindButtons() {
		Button buttonflsignin = (Button) findViewById(R.id.buttonflsignin);
		if(buttonflsignin != null){
			buttonflsignin.setOnClickListener(new WebappClickListener(this));
		}
		Button buttonflinvited = (Button) findViewById(R.id.buttonflinvited);
		if(buttonflinvited != null){
			buttonflinvited.setOnClickListener(new FaqClickListener(this));
		}
		Button buttonfllearnmore = (Button) findViewById(R.id.buttonfllearnmore);
		if(buttonfllearnmore != null){
			buttonfllearnmore.setOnClickListener(new LearnMoreClickListener(this));
		}
		Button buttonwflsignin = (Button) findViewById(R.id.buttonwflsignin);
		Button buttonwflfaq = (Button) findViewById(R.id.buttonwflfaq);
		if(buttonwflfaq != null){
			buttonwflfaq.setOnClickListener(new WorkforceFaqClickListener(this));
		}
		if(buttonwflsignin != null){
			buttonwflsignin.setOnClickListener(new WorkforceWebappClickListener(this));
		}
	}
	
	private boolean isSecureMode() {
    	// Always false here, so the property overrides in getSignInUrl and openServiceUrl are
    	// never consulted.
    	return false;
    }

	public boolean onTouchEvent(android.view.MotionEvent event) {
    	// A touch-down calls stopTimer from the base activity; every touch event is reported as
    	// consumed.
    	if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
  			stopTimer();
  		}
  		return true;
  	}
}
