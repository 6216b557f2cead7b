/*
 * Builds the body of a registration request, which SuplMessage.encode then encodes. Each optional
 * field is copied into a SetRegistrationRequest only when it is set. A fixed position-layer value
 * and an all-false network capability set are always added, and a non-null regId switches the body
 * to the extended request type. getDescription renders the same fields for logs.
 */
package com.tcs.la.common.supl;

import com.solnero.asn1j.runtime.Asn1Boolean;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1Type;
import com.tcs.la.common.supl2.NineValueEnum;
import com.tcs.la.common.supl2.RatCapabilities;
import com.tcs.la.common.supl2.RestrictedVisibleString;
import com.tcs.la.common.supl2.SessionIdList;
import com.tcs.la.common.supl2.SetCapabilities;
import com.tcs.la.common.supl2.SetMessage;
import com.tcs.la.common.supl2.SetOs;
import com.tcs.la.common.supl2.SetRegistrationRequest;
import com.tcs.la.common.supl2.SetRegistrationRequestExt;
import com.tcs.la.common.supl2.SetType;
import com.tcs.la.common.supl2.SoftwareVersion;

public class RegistrationRequest
    extends SuplRequest {
  /**
   * A negative value means no expiration interval is sent; -1 is the default.
   */
  public long timeout = -1;
  public SoftwareVersion agentVersion = null;
  public SetCapabilities positionType = null;
  public SetType setType = null;
  public SetOs setOs = null;
  public SessionIdList sessionList = null;

  public String regId = null;

  public RegistrationRequest() {
    // Type code 7 marks registration requests; the matching response uses 8.
    this.msgType=7;
  }

  @Override
  public Asn1Type buildBody() {
      SetRegistrationRequest body;
      // Setting regId also sets minorVersion on the shared header to 1, so the 1.0.0 default from
      // SuplMessage goes out as 1.1.0. This takes effect because SuplMessage.encode calls
      // buildBody before it encodes suplVersion, and the change stays on the object for later
      // encodes.
      if (regId != null) {
          body = new SetRegistrationRequestExt(new RestrictedVisibleString(regId));
          // A reader decodes the extended form only for a version above 1.0.0
          suplVersion.minorVersion = new Asn1Integer(1l);
      } else {
          body = new SetRegistrationRequest();
      }
      // setInformation has to exist before the setType and setOs steps below, because they write
      // into it.
      body.setInformation = new SetMessage();
  
      body.posLayerTechnology = NineValueEnum.oneInstance();
  
      if (timeout >= 0) {
          body.expirationInterval = new Asn1Integer(timeout);
      }
      if (agentVersion != null) {
          body.agentVersion = agentVersion;
      }
      if (positionType != null) {
          body.setCapabilities = positionType;
      }
      if (setType != null) {
          body.setInformation.type = setType;
      }
      if (setOs != null) {
          body.setInformation.os = setOs;
      }
      // An empty session list is treated like a missing one and left out of the body.
      if (sessionList != null && sessionList.getLength() > 0) {
          body.sessionList = sessionList;
      }
  
      // all network capabilities are reported as unsupported
      RatCapabilities networkInfo = new RatCapabilities();
      networkInfo.wlan = Asn1Boolean.FALSE_VALUE;
      networkInfo.gsm = Asn1Boolean.FALSE_VALUE;
      networkInfo.wcdma = Asn1Boolean.FALSE_VALUE;
      networkInfo.cdma = Asn1Boolean.FALSE_VALUE;
      networkInfo.hrpd = Asn1Boolean.FALSE_VALUE;
      networkInfo.umb = Asn1Boolean.FALSE_VALUE;
      networkInfo.lte = Asn1Boolean.FALSE_VALUE;
      networkInfo.wimax = Asn1Boolean.FALSE_VALUE;
      networkInfo.historic = Asn1Boolean.FALSE_VALUE;
      networkInfo.nonServing = Asn1Boolean.FALSE_VALUE;
      networkInfo.uTranGpsReferenceTime = Asn1Boolean.FALSE_VALUE;
      networkInfo.uTranGanssReferenceTime = Asn1Boolean.FALSE_VALUE;
      body.supportedNetworkInfo = networkInfo;

      return body;
  }

  @Override
  public String getDescription() {
    StringBuffer sbuff = new StringBuffer();
    sbuff.append("[Registration Request Request] ");
    sbuff.append(super.toString());
    if (timeout >= 0) {
      sbuff.append(" Timeout:");
      sbuff.append(timeout);
    }
    sbuff.append(" AgentVer:");
    // The AgentVer label is written even when there is no version, leaving it empty; a version
    // prints as major.minor.servind.build.
    if (agentVersion != null) {
      sbuff.append(agentVersion.major.value + "." + agentVersion.minor.value +
                   "." + agentVersion.servind.value + "." +
                   agentVersion.build.value);
    }
    if (setType != null) {
      sbuff.append(" SetType:");
      sbuff.append(setType.value);
    }
    if (regId != null) {
      sbuff.append(" RegID:");
      sbuff.append(regId);
    }
    if (setOs != null) {
      sbuff.append(" SetOS:");
      sbuff.append(setOs.value);
    }
    if (sessionList != null && sessionList.getLength() > 0) {
      sbuff.append(" NumSessions:");
      sbuff.append(sessionList.getLength());
    }
    return sbuff.toString();
  }
}
