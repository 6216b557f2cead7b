/*
 * Session manager for sessions whose info is a LocationInfo, turning trigger outcomes into
 * MessageKey entries built from the LAMM id, IP, hash and session id. Single-locate results get
 * type 2 keys, and area and periodic alerts get type 6 keys. Alerts also count down the trigger's
 * remaining alerts, record the alert time and mark the manager changed.
 */
package com.tcs.la.common.trigger2;

import com.tcs.la.common.session.BaseSession;
import com.tcs.la.common.session.SessionManager;
import com.tcs.la.common.supl.MessageKey;
import com.tcs.la.common.trigger.LLGaussianWithKalmanTriggerAdapter;
import com.tcs.la.common.trigger.PeriodicTriggerEvaluator;
import com.tcs.la.common.trigger.TriggerEvent;

import java.util.Vector;

public class TriggerRegistry extends SessionManager {
  public TriggerRegistry() {
    // Allows at most 32 area and 32 periodic sessions.
    maxArea = 32;
    maxPeriodic = 32;
    //initalize trigger evaluators
    triggerManager.registerEvaluator("llarea", new LLGaussianWithKalmanTriggerAdapter());
    triggerManager.registerEvaluator("periodic", new PeriodicTriggerEvaluator());
  }

  /**
   * A linear scan that returns the first session with a matching LAMM id; null slots are skipped,
   * and null is returned when nothing matches.
   */
  public BaseSession findByLammId(String triggerId, int lammId) {
    BaseSession session = null;
    int len = getSessionCount();
    for (int i = 0; i < len; i++) {
      session = (BaseSession) getSession(i);
      if (session == null) {
        continue;
      }
      if ( ( (LocationInfo) session.info).lammId == lammId) {
        return session;
      }
    }
    return null;
  }

  @Override
  public void addSingleLocateResult(BaseSession session, Vector result) {
    LocationInfo info = (LocationInfo) session.info;
    MessageKey key = new MessageKey((byte) 2,
                                    info.lammId, info.lammIp,session.sessionId, info.hash);
    result.addElement(key);
  }

  @Override
  public void addAreaResult(TriggerEvent pendingEvent, BaseSession session,
                            Vector result) {
    TriggerEnvelope envelope = (TriggerEnvelope) session;
    LocationInfo info = (LocationInfo) session.info;

    // Only event types 101 and 102 produce a key; any other type returns before state changes. For
    // example, endType 3 gives 3 & 1 = 1, so endAlerts drops, while endType 2 gives 0 and leaves
    // it.
    if (pendingEvent.eventType == 101) {
      // endAlerts is decremented only when bit 0 of endType is set.
      if ( (envelope.trigger.endType & 1) > 0) {
         envelope.trigger.endAlerts--;
    }

    }

    else if (pendingEvent.eventType == 102) {
      if ( (envelope.trigger.endType & 1) > 0) {
        envelope.trigger.endAlerts--;
      }

    }
    else {
      return;
    }
    // The time and the changed flag are set for both accepted types, whether or not endAlerts was
    // lowered.
    envelope.trigger.lastAlertTime = System.currentTimeMillis();
    setChanged(true);
    MessageKey key = new MessageKey((byte) 6, info.lammId, info.lammIp,
 		   session.sessionId, info.hash);
    result.addElement(key);
  }

  @Override
  public void addPeriodicResult(TriggerEvent pendingEvent, BaseSession session,
                                Vector result) {
    TriggerStore store = (TriggerStore) session;
    LocationInfo info = (LocationInfo) session.info;

    // Periodic results always decrement endAlerts. Unlike area results, no flag is checked.
    store.trigger.endAlerts--;
    store.trigger.lastAlertTime = System.currentTimeMillis();
    setChanged(true);
    MessageKey key = new MessageKey((byte) 6, info.lammId, info.lammIp,
 		   session.sessionId, info.hash);
    result.addElement(key);

  }
}
