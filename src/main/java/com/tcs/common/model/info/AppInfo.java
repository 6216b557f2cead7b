package com.tcs.common.model.info;

/**
 * Facts about the installed application, filled by AppInfoProvider.populate.
 */
public class AppInfo {
	/** The version name, or null when unknown. */
	public String version;
}
