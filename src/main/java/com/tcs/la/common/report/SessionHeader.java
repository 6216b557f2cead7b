/*
 * Authentication info extended with a validity time, a QoS value that defaults to -1, and two byte
 * identifiers, all appended after the parent's toString text.
 */
package com.tcs.la.common.report;

import com.tcs.la.common.session.AuthInfo;

public class SessionHeader
    extends AuthInfo {
  public long validTill;
  public int qos = -1;
  public byte mpcId;
  public byte corrId;

  @Override
  public String toString() {
    return super.toString() + " CorrId:" + corrId + " MPCID:" + mpcId
        + " ValidTill:" + validTill + " QoS:" + qos;
  }
}
