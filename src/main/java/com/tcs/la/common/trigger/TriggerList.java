/*
 * Indexed view of triggers with a changed flag, which is set when an area trigger confirms a new
 * side.
 */
package com.tcs.la.common.trigger;

public interface TriggerList {
    int size();

    Trigger getTrigger(int index);

    void setChanged(boolean changed);

    boolean isChanged();
}
