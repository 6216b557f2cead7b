/*
 * Base for outgoing messages that holds the type, version and session identifiers. encode writes
 * the version, the session ids and the typed body built by the subclass into one PER buffer, in
 * that order.
 */
package com.tcs.la.common.supl;

import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;
import com.tcs.la.common.request.Request;
import com.tcs.la.common.request.RequestException;
import com.tcs.la.common.supl2.VersionNumbers;

public abstract class SuplMessage extends Request {
	public byte msgType;

	public VersionNumbers suplVersion = null;

	public SessionInfo sessionInfo = null;
	
	

	public SuplMessage() {
		// New messages default to version 1.0.0; RegistrationRequest may raise the minor version
		// inside buildBody.
		suplVersion = new VersionNumbers();
		suplVersion.majorVersion = new Asn1Integer(1l);
		suplVersion.minorVersion = new Asn1Integer(0l);
		suplVersion.serviceIndicator = new Asn1Integer(0l);
	}

	public abstract Asn1Type buildBody();

	public Asn1PerEncodeBuffer encode() throws RequestException {

		try {
			// buildBody runs before the version is encoded, so any change it makes to suplVersion
			// reaches the output.
			com.tcs.la.common.supl2.SuplMessage sm = new com.tcs.la.common.supl2.SuplMessage(msgType, buildBody());
			Asn1PerEncodeBuffer encBuf = new Asn1PerEncodeBuffer(false);
			suplVersion.encode(encBuf);
			// sessionInfo must be set before encode is called; if it is null, the call ends in a
			// RequestException here.
			sessionInfo.encode(encBuf);
			sm.encode(encBuf);
			return encBuf;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RequestException(ex.getMessage());
		}
	}

	@Override
	public String toString() {
		return "MsgType:" + msgType + " SuplVer:" + suplVersion.majorVersion.value + "." + suplVersion.minorVersion.value
				+ "." + suplVersion.serviceIndicator.value + " LAMMID:" + sessionInfo.getLammId() + " LAMMIP:"
				+ sessionInfo.getLammIp() + " LocalID:" + sessionInfo.getLocalId() + " PhoneNum:"
				+ sessionInfo.getPhoneNumber();
	}
}
