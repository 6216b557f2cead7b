/*
 * Asks the user to allow or deny a request for the session id passed in the intent. The answer
 * goes to the UI controller, or a timeout report does once the configured time runs out. Every
 * outcome finishes the screen, and finishing cancels the base timer, so a decision is not followed
 * by a timeout report.
 */
package com.tcs.xlsa.ui.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tcs.cr.claro.localizame.agent.R;

public class ConsentActivity extends BaseActivity implements View.OnClickListener {

	private int sessionId;

	@Override
	protected void onTimeout() {
		uiController.consentTimeout(sessionId);
		finish();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.allowButton) {
			uiController.allowConsent(sessionId);
			finish();

		} else if (v.getId() == R.id.denyButton) {
			uiController.denyConsent(sessionId);
			finish();

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Before the base restores an expired timer, whose timeout names this session at once.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("sessionId")) {
			sessionId = getIntent().getIntExtra("sessionId", 48);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consent);

		// Reopened from recent tasks, the prompt is not shown again: the main app comes forward,
		// and neither a new timer nor an alert starts.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
			launchMainApp();
		} else {

			StringBuffer message = new StringBuffer();
			message.append(getString(R.string.locate1) + " " + getString(R.string.app_name) + " " + getString(R.string.locate2));

			TextView msg = (TextView) findViewById(R.id.title);
			msg.setText(message.toString());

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

			// timer_ut5 is in seconds, default 10; this call is skipped if a restored timer is
			// already running.
			startTimer(Integer.parseInt(settings.getConfiguration("timer_ut5", "10")));

			alertUser();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back hides the task but consumes the key, so the session stays open and the timer
			// still reports a timeout later.
			moveTaskToBack(true);

		}

		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

}
