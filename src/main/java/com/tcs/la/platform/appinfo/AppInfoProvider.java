package com.tcs.la.platform.appinfo;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tcs.common.model.info.AppInfo;

/**
 * Fills AppInfo from the package manager's entry of this application.
 */
public class AppInfoProvider {
	private final Context context;

	public AppInfoProvider(Context context) {
		this.context = context;
	}

	/** Sets info.version to the package's version name; it stays as it is when not found. */
	public void populate(AppInfo info) {
		try {
			info.version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// The running package is always installed; nothing to fill otherwise.
		}
	}
}
