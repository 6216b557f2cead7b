/*
 * Holds the status code of a triggered stop message, taken from the StatusCodeExt body in setBody
 * and shown by getContent when present.
 */
package com.tcs.la.common.supl;

import com.solnero.asn1j.runtime.Asn1Type;
import com.tcs.la.common.request.RequestException;
import com.tcs.la.common.supl2.StatusCode;
import com.tcs.la.common.supl2.StatusCodeExt;

/**
 * Triggered stop message.
 */
public class TriggeredStopMessage extends PushMessage {
	public StatusCode status = null;

	public TriggeredStopMessage() {
		msgType = 5;
	}

	@Override
    public String getContent() {
		final StringBuffer buf = new StringBuffer();
		buf.append("[Triggered Stop Message] ");
		buf.append(super.toString());
		if (status != null) {
			buf.append(" Status:");
			buf.append(status.value);
		}
		return buf.toString();
	}

	@Override
	public void setBody(Asn1Type body) throws RequestException {
		// A body of another type throws ClassCastException and a null body throws
		// RequestException; a missing status code leaves status unchanged.
		final StatusCodeExt msg = (StatusCodeExt)body;
		if (msg == null)
			throw new RequestException();
		
		/* Get the status code from message */
		if (msg.statusCode != null)
			status = msg.statusCode;
	}
}
