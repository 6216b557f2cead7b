/*
 * Serializable base for a session's authorization data: the privAuth byte and authExp long, both
 * printed by toString.
 */
package com.tcs.la.common.session;

public abstract class AuthInfo implements java.io.Serializable {

	public byte privAuth;
	public long authExp;
	
	/** Default Constructor */
	public AuthInfo() {
		
	}
	
	public String toString() {
		return new StringBuffer()
			.append(" PrivAuth:")
			.append(privAuth)
			.append(" AuthExp:")
			.append(authExp)
			.toString();
	}
	
}
