/*
 * Trigger type with no extra data, looked up under evaluator key "periodic".
 */
package com.tcs.la.common.trigger;

public class PeriodicTrigger extends Trigger {
    public PeriodicTrigger() {
    }

    @Override
    public String getType() {
        return "periodic";
    }
}
