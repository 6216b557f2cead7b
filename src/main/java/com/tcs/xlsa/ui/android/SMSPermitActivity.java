/*
 * Asks whether the app may send SMS to the configured short code. Allow reports a consent result
 * to the UI controller, while deny only logs. Either choice is stored in the SendingSMSPermit
 * setting when the checkbox is ticked. No timer is started, so the screen stays until answered;
 * Back and onRestart release and retake the wake lock taken by alertUser.
 */
package com.tcs.xlsa.ui.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tcs.cr.claro.localizame.agent.R;
import com.tcs.la.platform.log.LogDispatcher;
import com.tcs.la.platform.Platform;
import com.tcs.la.platform.settings.SettingsException;

public class SMSPermitActivity extends BaseActivity implements View.OnClickListener {

	private CheckBox permitCheckBox;

	private void saveSmsPermit(String value) {

		try {
			settings.setProperty("SendingSMSPermit", value);
		} catch (SettingsException e) {
			// A failed save is only logged; the answer is still reported and the screen still
			// closes.
			logger.write("SMSPermitActivity", 1, "Failed to save properly-" + e.toString());
		}
	}

	private String getShortCode() {
		String shortCode = Platform.getDeviceService().getConfiguration("short_code", "+5550123");

		// at trace log level, prefer the short code stored in the settings
		if (isLogDispatcher() && isTestLogLevel()) {
			shortCode = Platform.getDeviceService().getProperty("short_code", shortCode);
			logger.log(3, "using short code from test information screen-" + shortCode);
		}

		return shortCode;
	}

	private boolean isLogDispatcher() {
		return logger instanceof LogDispatcher;
	}

	private boolean isTestLogLevel() {
		return ((LogDispatcher) logger).getLevel() == 3;
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.allowButton) {
			if (permitCheckBox.isChecked()) {
				// If the box is unticked, the stored setting is left as it was.
				saveSmsPermit("true");
			}

			logger.write("SMSPermitActivity", 3, "SMS permit accepted");

			uiController.sendConsentResult(0, 3);
			finish();
		} else if (v.getId() == R.id.denyButton) {
			if (permitCheckBox.isChecked()) {
				saveSmsPermit("false");
			}

			logger.write("SMSPermitActivity", 3, "SMS permit denied");

			// Deny sends nothing to the UI controller; only allow reports a result.
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_permit);

		// when launched from history, bring the main app to the top instead
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
			launchMainApp();
		} else {
			String message = getString(R.string.smsPermitRequest) + " " + getShortCode() + " " + getString(R.string.smsPermitRequest2);

			TextView msg = (TextView) findViewById(R.id.title);
			msg.setText(message);

			TextView version = (TextView) findViewById(R.id.version);
			version.setText(getString(R.string.version) + getVersion());

			Button allowButton = (Button) findViewById(R.id.allowButton);
			if (allowButton != null) {
				allowButton.setOnClickListener(this);
			}

			Button denyButton = (Button) findViewById(R.id.denyButton);
			if (denyButton != null) {
				denyButton.setOnClickListener(this);
			}

			// onClick reads this field; it can only run after this branch has set the listeners,
			// so the field is assigned by then.
			permitCheckBox = (CheckBox) findViewById(R.id.smsPremitSetting);

			alertUser();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back keeps the prompt pending and consumes the key. With no timer to close it, the
			// screen is let go until the prompt comes back (onRestart).
			moveTaskToBack(true);
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
		}

		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The lock is null when alertUser never ran, as after a launch from history, so nothing is
		// acquired in that case.
		if (wakeLock != null && !wakeLock.isHeld()) {
			wakeLock.acquire();
		}
	}

}
