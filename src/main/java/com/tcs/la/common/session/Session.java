/*
 * Serializable session root; sessionId -1 means unassigned, and SessionStore replaces it with a
 * generated id when added.
 */
package com.tcs.la.common.session;

public abstract class Session implements java.io.Serializable {

	public int sessionId = -1;

	public int state;

	public Session() {

	}

	public String toString() {
		return new StringBuffer().append("SessId:").append(sessionId).append(
				" State:").append(state).toString();
	}
}
