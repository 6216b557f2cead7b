/*
 * Contract for a registration flag together with a resettable sequence of int values and its
 * limit.
 */
package com.tcs.la.common.registration;

public interface RegistrationStatus
{
	void setRegistered(boolean isRegistered);
	void setSequence(int[] sequence,int limit); 
	boolean isRegistered();
	int nextValue();
	int getLimit();
	void reset();
}
