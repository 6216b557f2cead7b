/*
 * On click, opens the service URL configured under faq_urn with the full-link sign-in value.
 */
package com.tcs.cr.claro.localizame.agent;

import android.view.View;

class FaqClickListener implements View.OnClickListener {

	final XLSAActivity activity;
	
	FaqClickListener(XLSAActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.openServiceUrl("faq_urn", true);
	}
}
