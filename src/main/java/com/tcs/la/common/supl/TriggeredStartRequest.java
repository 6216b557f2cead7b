/*
 * Builds the body of a triggered start request, a VersionExt whose version field carries the
 * optional hash as a 64-bit string, and describes the request with the hash shown when it is set.
 */
package com.tcs.la.common.supl;

import com.solnero.asn1j.runtime.Asn1Type;
import com.tcs.core.util.common.TextUtil;
import com.tcs.la.common.supl2.Bits64;
import com.tcs.la.common.supl2.VersionExt;

public class TriggeredStartRequest extends SuplRequest {
	public byte[] hash = null;

	public TriggeredStartRequest() {
		msgType = 3;
	}

	@Override
	public Asn1Type buildBody() {
		final VersionExt msg = new VersionExt();
		// With hash null, the version field is left unset.
		if (hash != null) 
			msg.version = new Bits64(64,hash);
		return msg;
	}

	@Override
    public String getDescription() {
		final StringBuffer buf = new StringBuffer();
		buf.append("[Triggered Start Request] ");
		buf.append(super.toString());
		if (hash != null) {
			buf.append(" Hash:");
			buf.append(TextUtil.bytesToString(hash, hash.length));
		}
		return buf.toString();
	}
}
