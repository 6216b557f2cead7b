/*
 * On click, opens the service URL configured under workforce_faq_urn with the workforce sign-in
 * value.
 */
package com.tcs.cr.claro.localizame.agent;

import android.view.View;

class WorkforceFaqClickListener implements View.OnClickListener {
	
	final XLSAActivity activity;
	
	WorkforceFaqClickListener(XLSAActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.openServiceUrl("workforce_faq_urn", false);
	}

}
