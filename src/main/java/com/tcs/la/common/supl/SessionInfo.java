/*
 * Wraps a SessionIdPair and reads or writes the identifiers inside it: the LAMM id and IP in the
 * SLP part, and the local id and phone number in the SET part. Setters create a missing part on
 * first use, and getters return 0 or null when a part is absent. A fresh SessionInfo can therefore
 * be filled field by field and then encoded.
 */
package com.tcs.la.common.supl;

import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.tcs.core.util.common.TextUtil;
import com.tcs.la.common.request.RequestException;
import com.tcs.la.common.supl2.IpAddressChoice;
import com.tcs.la.common.supl2.SessionIdPair;
import com.tcs.la.common.supl2.SetHost;
import com.tcs.la.common.supl2.SetSessionId;
import com.tcs.la.common.supl2.SlpSessionId;
import com.tcs.la.common.supl2.SubscriberIdentity;

public class SessionInfo {
  public SessionIdPair content = null;

  public SessionInfo() {
    content = new SessionIdPair();
  }

  public SessionInfo(SessionIdPair content) {
    this.content = content;
  }

  public int getLammId() {
    // TextUtil.toInt turns the octet string back into an int, reversing the toBytes call in
    // setLammId.
    return (content.slpSessionId == null) ? 0 : TextUtil.
        toInt(content.slpSessionId.sessionId.value);
  }

  public void setLammId(int lammId) {
    if (content.slpSessionId == null) {
      content.slpSessionId = new SlpSessionId();
    }
    // Each call replaces the session id octet string and keeps the other SLP fields.
    content.slpSessionId.sessionId = new Asn1OctetString(TextUtil.toBytes(
        lammId));
  }
  
  public void encode(Asn1PerEncodeBuffer encodeBuffer) throws RequestException 
  {
	    try {
	      content.encode(encodeBuffer);	     
	    }
	    catch (Exception ex) {
	      // Encoding errors are rethrown as RequestException with only the message text.
	      throw new RequestException(ex.getMessage());
	    }
	  } 
  
  public void setPhoneNumber(String phoneNumber)
  {
	  if (content.setSessionId == null) {
	      content.setSessionId = new SetSessionId();
	    }
	  // The number is stored BCD-encoded as choice 1 of the subscriber identity; getPhoneNumber
	  // decodes it with bcdToString.
	  SubscriberIdentity subsID = new SubscriberIdentity((byte)1 , new Asn1OctetString( LocationUtils.stringToBcd(phoneNumber)));
	  content.setSessionId.setId = subsID;    
  }
  
  public int getLammIp(){
	    int ip = 0;
	    if (content.slpSessionId == null) {
	      return ip;
	    }
	    SetHost setHost=content.slpSessionId.slpId;

	    if(setHost==null){
	    	return ip;
	    }
	    
	   // Each missing level on the way to the address yields 0 rather than an error; the address
	   // choice is read as an octet string.
	   IpAddressChoice choice = (IpAddressChoice) setHost.getElement();
	   if(choice==null){
	      return ip;
	    }
	   byte[] value=((Asn1OctetString) choice.getElement()).value;
	  return TextUtil.toInt(value);
	  }
  
  public void setLammIp(int ip) {
	    if (content.slpSessionId == null) {
	      content.slpSessionId = new SlpSessionId();
	    }
	   // The whole SLP host is replaced by host choice 1 holding IP choice 1, so any earlier host
	   // value is lost.
	   SetHost setHost=new SetHost((byte)1,new IpAddressChoice((byte)1,new Asn1OctetString(TextUtil.toBytes(ip))));
	   content.slpSessionId.slpId =setHost;
	  }

public String getPhoneNumber() {
    String phoneNumber = null;
    if (content.setSessionId != null) {
      SubscriberIdentity subsId = content.setSessionId.setId;
      if (subsId != null) {
        phoneNumber = LocationUtils.bcdToString(
            ( (Asn1OctetString) subsId.getElement()).value);
      }
    }
    return phoneNumber;
  }

  public void setLocalId(int localId) {
    if (content.setSessionId == null) {
      content.setSessionId = new SetSessionId();
    }
    content.setSessionId.sessionId = new Asn1Integer(localId);
  }

  public int getLocalId() {
    if (content.setSessionId == null) {
      return 0;
    }
    // The decoded value is narrowed to int.
    return (int) content.setSessionId.sessionId.value;
  }
}
