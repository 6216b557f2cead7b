package com.tcs.core.services.common;

import com.tcs.analytics.client.api.AnalyticsService;
import com.tcs.common.model.info.AppInfo;
import com.tcs.la.platform.appinfo.AppInfoProvider;

/**
 * AnalyticsService over the AppInfoProvider given by setDataSource.
 */
public class DefaultAnalyticsService implements AnalyticsService {
	private AppInfoProvider dataSource;

	@Override
	public void setDataSource(AppInfoProvider provider) {
		dataSource = provider;
	}

	@Override
	public String getLogTarget() {
		return "XLSA";
	}

	/** The application's version name, or "" when it is not known. */
	@Override
	public String getVersion() {
		AppInfo info = new AppInfo();
		if (dataSource != null) {
			dataSource.populate(info);
		}
		return info.version == null ? "" : info.version;
	}
}
