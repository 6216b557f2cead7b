/*
 * On click, opens the service URL configured under learnmore_urn with the full-link sign-in value.
 */
package com.tcs.cr.claro.localizame.agent;

import android.view.View;

class LearnMoreClickListener implements View.OnClickListener {

	final XLSAActivity activity;
	
	LearnMoreClickListener(XLSAActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.openServiceUrl("learnmore_urn", true);
	}
}
