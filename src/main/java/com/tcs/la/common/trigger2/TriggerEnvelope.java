/*
 * Area session with a fresh LocationInfo, as addAreaResult expects.
 */
package com.tcs.la.common.trigger2;

import com.tcs.la.common.session.AreaSession;

public class TriggerEnvelope
    extends AreaSession {
  public TriggerEnvelope() {
      this.info = new LocationInfo();
  }
}
