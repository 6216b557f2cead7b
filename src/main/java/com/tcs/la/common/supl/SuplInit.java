/*
 * Push message, type 1, filled by setBody from a decoded SUPL INIT body. The trigger type from
 * ver2Extension, the notification type, the quality of position and the agent version from
 * tcsVer21Extension are each copied only when present. getContent lists them for logs.
 */
package com.tcs.la.common.supl;

import com.solnero.asn1j.runtime.Asn1Type;
import com.tcs.la.common.request.RequestException;
import com.tcs.la.common.supl2.ExtensibleBinaryEnum;
import com.tcs.la.common.supl2.FiveValueEnum;
import com.tcs.la.common.supl2.LocationQuality;
import com.tcs.la.common.supl2.SoftwareVersion;

public class SuplInit
    extends PushMessage {
  public ExtensibleBinaryEnum triggerType = null;
  /**
   * Starts at the zero value, so a message without a notification still reports a notification
   * type.
   */
  public FiveValueEnum notifType = FiveValueEnum.zeroInstance();
  public LocationQuality qop = null;
  public SoftwareVersion agentVersion=null;

  public SuplInit() {
    this.msgType=1;
  }

  @Override
  public String getContent() {
    StringBuffer sbuff = new StringBuffer();
    sbuff.append("[Init Message] ");
    sbuff.append(super.toString());
    if (triggerType != null) {
      sbuff.append(" TrigType:");
      sbuff.append(triggerType.value);
    }
    if (notifType != null) {
      sbuff.append(" NotifType:");
      sbuff.append(notifType.value);
    }
    if (qop != null) {
      sbuff.append(" QoPHorAcc:");
      // Horizontal accuracy is printed without a check, so a qop that is set must have it;
      // vertical accuracy and maximum age are optional.
      sbuff.append(qop.horizontalAccuracy.value);
      if (qop.verticalAccuracy != null) {
        sbuff.append(" QoPVerAcc:");
        sbuff.append(qop.verticalAccuracy.value);
      }
      if (qop.maxLocationAge != null) {
        sbuff.append(" QoPMaxAge:");
        sbuff.append(qop.maxLocationAge.value);
      }
    }
    return sbuff.toString();
  }

  @Override
  public void setBody(Asn1Type body) throws RequestException {
	com.tcs.la.common.supl2.SuplInit msg = (com.tcs.la.common.supl2.SuplInit) body;
	if (msg == null) 
	 {
	   throw new RequestException();
	 }
	// The nested checks leave a field at its previous value when an extension or its member is
	// absent.
	if(msg.ver2Extension!=null){
		if(msg.ver2Extension.triggerType!=null){
			 triggerType = msg.ver2Extension.triggerType;	
		 }
	    
	}
	
	if(msg.notification!=null){
		if( msg.notification.notificationType != null){
			 
			 notifType = msg.notification.notificationType;
		}
	}
	if (msg.qoP != null) {
	      qop =msg.qoP;
	}
	if(msg.tcsVer21Extension!=null){
		if(msg.tcsVer21Extension.agentVersion!=null){
			
			 agentVersion = msg.tcsVer21Extension.agentVersion;
		}
	    
	}
  }
}
