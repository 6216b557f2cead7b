/*
 * Decoded end response that keeps the status code of its SetResult body for getContent.
 */
package com.tcs.la.common.supl;

import com.solnero.asn1j.runtime.Asn1Type;
import com.tcs.la.common.request.RequestException;
import com.tcs.la.common.supl2.SetResult;
import com.tcs.la.common.supl2.StatusCode;

public class SuplEndResponse
    extends SuplResponseBase {
  public StatusCode status = null;

  public SuplEndResponse() {
    // Uses the same type code 2 as SuplEndRequest.
    this.msgType = 2;
  }

  @Override
  public String getContent() {
    StringBuffer sbuff = new StringBuffer();
    sbuff.append("[End Response] ");
    sbuff.append(super.toString());

    if (status != null) {
      sbuff.append(" Status:");
      sbuff.append(status.value);
    }


    return sbuff.toString();
  }

  @Override
  public void setBody(Asn1Type body) throws RequestException {

    SetResult msg = (SetResult) body;

    // A null body is rejected, while a missing status code only leaves status null and out of
    // getContent.
    if (msg == null) {
      throw new RequestException();
    }

    if (msg.statusCode!= null) {
      status = msg.statusCode;

    }

  }
}
