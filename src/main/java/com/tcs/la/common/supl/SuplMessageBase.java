/*
 * Base for incoming messages. decodeHeader copies the length, version and session ids from a
 * decoded AgentMessage, accepts only version 1.0.0, and passes the chosen message element to the
 * subclass's setBody. isValid checks that the SLP session id, its session id and its address are
 * present, and toString prints the header with the IP in dotted form.
 */
package com.tcs.la.common.supl;

import com.solnero.asn1j.runtime.Asn1Type;
import com.tcs.core.util.common.TextUtil;
import com.tcs.la.common.request.RequestException;
import com.tcs.la.common.request.Response;
import com.tcs.la.common.supl2.AgentMessage;
import com.tcs.la.common.supl2.IpAddressChoice;
import com.tcs.la.common.supl2.SessionIdPair;
import com.tcs.la.common.supl2.VersionNumbers;

public abstract class SuplMessageBase extends Response {
	public int length;

	public byte msgType;

	public VersionNumbers suplVersion;

	public SessionInfo sessionInfo;

	public byte[] hash;

	public SuplMessageBase() {
		suplVersion = null;
		sessionInfo = null;
		hash = null;
	}

	public abstract void setBody(Asn1Type asn1type) throws RequestException;

	public void decodeHeader(AgentMessage agentMessage) throws RequestException {
		try {
			length = (int) agentMessage.length.value;
			suplVersion = agentMessage.version;
			// The header fields are stored before the version check, so they stay set even when
			// decoding then fails.
			sessionInfo = new SessionInfo(agentMessage.sessionId);
			// only SUPL version 1.0.0 is accepted
			if (suplVersion.majorVersion.value != 1l
					|| suplVersion.minorVersion.value != 0l
					|| suplVersion.serviceIndicator.value != 0l) {
				throw new RequestException("Mismatch msg type");
			} else {
				// Only the element inside the message choice is passed on, and each subclass casts
				// it to its own body type.
				setBody(agentMessage.message.getElement());
				return;
			}
		} catch (Exception ex) {
			// Every failure, including the version mismatch above, comes out as a new
			// RequestException holding only the message text.
			throw new RequestException(ex.getMessage());
		}
	}

	public boolean isValid() {
		if (suplVersion == null)
			return false;
		if (sessionInfo == null) {
			return false;
		} else {
			SessionIdPair content = sessionInfo.content;

			if(content.slpSessionId==null){
				return false;
			}

			if(content.slpSessionId.sessionId==null){
				return false;
			}
			
			if(content.slpSessionId.slpId==null){
				return false;
			}
			
			// The SET part is not examined, so a message counts as valid without a local id or
			// phone number.
			IpAddressChoice ipchoice=(IpAddressChoice) content.slpSessionId.slpId.getElement();
			
			if(ipchoice==null){
				return false;	
			}
				
			return true;

		}

	}

	@Override
	public String toString() {
		return "MsgType:" + msgType + " SuplVer:" + suplVersion.majorVersion.value + "." + suplVersion.minorVersion.value
				+ "." + suplVersion.serviceIndicator.value + " LAMMID:" + sessionInfo.getLammId() + " LAMMIP:"
				+ TextUtil.toIpString(sessionInfo.getLammIp()) + " Local ID:" + sessionInfo.getLocalId() + " PhoneNum:"
				+ sessionInfo.getPhoneNumber() + " Hash:"
				+ (hash == null ? null : TextUtil.bytesToString(hash, hash.length));
	}
}
