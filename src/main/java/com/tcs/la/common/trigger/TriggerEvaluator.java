/*
 * Evaluates one trigger, returning an event or null when none is due.
 */
package com.tcs.la.common.trigger;

public interface TriggerEvaluator {
    TriggerEvent evaluate(TriggerContext trigCtx, Trigger trigger);
}
