/*
 * Single-locate session whose info slot starts as a fresh LocationInfo.
 */
package com.tcs.la.common.trigger2;

import com.tcs.la.common.session.SingleLocateSession;

public class TriggerEntry extends SingleLocateSession {
  public TriggerEntry() {
      this.info = new LocationInfo();
  }
}
