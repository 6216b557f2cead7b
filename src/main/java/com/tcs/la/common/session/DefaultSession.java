/*
 * Empty class extending BaseObject; not part of the Session hierarchy.
 */
package com.tcs.la.common.session;

import com.tcs.core.lang.util.BaseObject;

public class DefaultSession extends BaseObject {

	public DefaultSession() {

	}

}
