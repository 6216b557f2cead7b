/*
 * On click, opens the service URL configured under webapp_urn with the full-link sign-in value.
 */
package com.tcs.cr.claro.localizame.agent;

import android.view.View;

class WebappClickListener implements View.OnClickListener {

	final XLSAActivity activity;
	
	WebappClickListener(XLSAActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.openServiceUrl("webapp_urn", true);
	}
}
