/*
 * Gives evaluators the current fix, an active flag and the trigger list.
 */
package com.tcs.la.common.trigger;

import com.tcs.la.platform.location.LocationFix;

public interface TriggerContext {
    LocationFix getPosition();
    
    boolean isActive();

    TriggerList getTriggers();
}
