/*
 * Authentication info extended with the LAMM id and IP, a hash and optional location quality
 * criteria, which TriggerRegistry copies into MessageKey entries. toString appends these values
 * and adds the quality values only when qop is set.
 */
package com.tcs.la.common.trigger2;

import com.tcs.la.common.session.AuthInfo;
import com.tcs.la.platform.location.LocationCriteria;

public class LocationInfo
    extends AuthInfo {
  public int lammId;
  public int lammIp;
  public byte[] hash = null;
  public LocationCriteria qop = null;

  @Override
  public String toString() {
    StringBuffer sbuff = new StringBuffer();
    sbuff.append(super.toString());
    sbuff.append(" LAMMID:");
    sbuff.append(lammId);
    sbuff.append(" LAMMIP:");
    sbuff.append(lammIp);
    sbuff.append(" Hash:");
    sbuff.append(hash);
    if (qop != null) {
    	sbuff.append(" QoPHorAcc:");
        sbuff.append(qop.getHorizontalAccuracy());
        sbuff.append(" QoPVerAcc:");
        sbuff.append(qop.getVerticalAccuracy());
        sbuff.append(" QoPMaxAge:");
        sbuff.append(qop.getMaxAge());

    }
    return sbuff.toString();
  }
}
