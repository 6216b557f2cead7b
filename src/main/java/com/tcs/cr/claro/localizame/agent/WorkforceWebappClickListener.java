/*
 * On click, opens the service URL configured under workforce_webapp_urn with the workforce sign-in
 * value.
 */
package com.tcs.cr.claro.localizame.agent;

import android.view.View;

class WorkforceWebappClickListener implements View.OnClickListener {
	
	final XLSAActivity activity;
	
	WorkforceWebappClickListener(XLSAActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.openServiceUrl("workforce_webapp_urn", false);
	}

}
