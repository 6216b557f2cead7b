/*
 * Turns a Base64 push payload into a typed message. The text is decoded to bytes and PER-decoded
 * as an AgentMessage, and the name of the chosen message element selects SuplInit or
 * TriggeredStopMessage. decodeHeader then fills the header and body, and a keyed hash over the raw
 * bytes is attached.
 */
package com.tcs.la.common.supl;

import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.tcs.core.util.codec.Base64Util;
import com.tcs.core.util.codec.HashUtil;
import com.tcs.la.common.supl2.AgentMessage;
import com.tcs.la.platform.push.PushException;

public abstract class PushMessage
    extends SuplMessageBase {

  @Override
  public String getContent() {
    return null;
  }

  public static PushMessage parse(String message, String key) throws
      PushException {
    try {
      byte[] bytes = Base64Util.decode(message);
      Asn1PerDecodeBuffer decodeBuffer = new Asn1PerDecodeBuffer(bytes, false);
      AgentMessage msgASN=new AgentMessage();
      msgASN.decode(decodeBuffer);
      PushMessage msg = null;
      String msgName=msgASN.message.getElemName();
      if (msgName=="msSUPLINIT") {
        msg = new SuplInit();
      }else if(msgName=="msSUPLTRIGGEREDSTOP"){
        msg=new TriggeredStopMessage();
      }else {
        throw new PushException("Unknown push message type: " + msgName);
      }
      msg.decodeHeader(msgASN);
      // The hash covers the whole decoded payload, not just the body, and is keyed with the
      // platform-default bytes of key.
      msg.hash = HashUtil.computeHash(bytes, key.getBytes());
      return msg;
    }
    catch (Exception ex) {
      // Every failure, including an unknown message type, is rethrown as a PushException that
      // carries only the message text.
      throw new PushException(ex.getMessage());
    }
  }
}
