/*
 * Checked exception declared by TriggerManager.getNextEvalTime; it carries no message.
 */
package com.tcs.la.common.trigger;

public class TriggerException extends Exception {
    public TriggerException() {
        super();
    }
}
