/*
 * Registration response, type 8, that takes its status code from a decoded SetRegistrationResponse
 * body and lists it in getContent.
 */
package com.tcs.la.common.supl;

import com.solnero.asn1j.runtime.Asn1Type;
import com.tcs.la.common.request.RequestException;
import com.tcs.la.common.supl2.SetRegistrationResponse;
import com.tcs.la.common.supl2.StatusCode;

public class RegistrationResponse
    extends SuplResponseBase {
  public StatusCode status = null;

  public RegistrationResponse() {
    this.msgType=8;
  }

  @Override
  public String getContent() {
    StringBuffer sbuff = new StringBuffer();
    sbuff.append("[Registration Response Response] ");
    sbuff.append(super.toString());

    if (status != null) {
      sbuff.append(" Status:");
      sbuff.append(status.value);
    }

    return sbuff.toString();
  }

  @Override
  public void setBody(Asn1Type body) throws RequestException {
	 SetRegistrationResponse msg = (SetRegistrationResponse) body;
    // A null body fails with RequestException; a body of another type fails earlier, at the cast.
    if (msg == null) {
      throw new RequestException();
    }

    // Without a status code in the body, status stays null and getContent leaves it out.
    if (msg.statusCode != null) {
        status = msg.statusCode;
      }

  }
}
