/*
 * Shows the localized locate message and the app version with an OK button. Pressing OK or
 * reaching the configured timeout finishes the screen through the base onTimeout. A launch from
 * recent tasks hands over to the main app instead.
 */
package com.tcs.xlsa.ui.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tcs.cr.claro.localizame.agent.R;

public class NotificationActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.okButton) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification);

		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
			launchMainApp();
		} else {

			StringBuffer message = new StringBuffer();
			message.append(getString(R.string.locate1) + " " + getString(R.string.app_name) + " " + getString(R.string.locate2));

			TextView msg = (TextView) findViewById(R.id.title);
			msg.setText(message.toString());

			TextView version = (TextView) findViewById(R.id.version);
			version.setText(getString(R.string.version) + getVersion());

			Button okButton = (Button) findViewById(R.id.okButton);

			if (okButton != null) {
				okButton.setOnClickListener(this);
			}

			// timer_ut5 is in seconds, default 10; there is no alertUser call here, so this screen
			// neither wakes the device nor makes a sound.
			startTimer(Integer.parseInt(settings.getConfiguration("timer_ut5", "10")));

		}
	}

}
