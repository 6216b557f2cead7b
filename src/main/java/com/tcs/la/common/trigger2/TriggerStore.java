/*
 * Periodic session with a fresh LocationInfo, as addPeriodicResult expects.
 */
package com.tcs.la.common.trigger2;

import com.tcs.la.common.session.PeriodicSession;

public class TriggerStore extends PeriodicSession {
  public TriggerStore() {
      this.info = new LocationInfo();
  }
}
