package com.tcs.core.util.common;

/**
 * Gives the version of the running application.
 */
public interface VersionInfo {
	public String getVersion();
}
