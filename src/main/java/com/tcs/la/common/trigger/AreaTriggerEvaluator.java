/*
 * Marker type for area trigger evaluators; it adds no methods.
 */
package com.tcs.la.common.trigger;

public interface AreaTriggerEvaluator extends TriggerEvaluator {
}
