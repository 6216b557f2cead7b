package com.tcs.analytics.client.api;

import com.tcs.core.util.common.VersionInfo;
import com.tcs.la.platform.appinfo.AppInfoProvider;

/**
 * Facts about the application for the platform: its version and the target of its log.
 */
public interface AnalyticsService extends VersionInfo {

	/** Sets the source of the application facts; it comes before any other call. */
	public void setDataSource(AppInfoProvider provider);

	/** The name under which the application writes to the system log. */
	public String getLogTarget();
}
