/*
 * Forwards each content change notification to callback.refresh(). callback must be assigned
 * before the first change arrives.
 */
package com.tcs.la.platform.location2;

import android.database.ContentObserver;
import android.os.Handler;

import com.tcs.la.platform.location.Refreshable;

public class LocationSettingsObserver extends ContentObserver{
	Refreshable callback;
	public LocationSettingsObserver(Handler handler) {
		super(handler);
	}

	@Override
	public void onChange(boolean selfChange) {
		callback.refresh();
	}
}
