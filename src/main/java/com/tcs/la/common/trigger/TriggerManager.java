/*
 * Maps trigger type strings to evaluators and runs them over the trigger list of the context
 * stored by setContext, collecting events. setContext must run before getNextEvalTime or evaluate,
 * because both dereference that context. Evaluators, not this class, decide when a trigger is due
 * and advance nextEvalTime.
 */
package com.tcs.la.common.trigger;

import java.util.Hashtable;
import java.util.Vector;

public class TriggerManager {
    private TriggerContext context = null;
    /**
     * Keyed by getType values such as "area", "llarea" and "periodic"; a later registration for
     * the same type replaces the earlier one.
     */
    private Hashtable evaluators = new Hashtable();

    public TriggerManager() {
    }

    private TriggerEvaluator findEvaluator(Trigger trigger) {
        return (TriggerEvaluator) evaluators.get(trigger.getType());
    }

    /**
     * Returns the earliest max(nextEvalTime, startTime) over all triggers, but never a time before
     * now; an empty list returns Long.MAX_VALUE. Example: nextEvalTime 0 with a past startTime
     * gives the current time.
     */
    public long getNextEvalTime() throws TriggerException {
        long nextEvalTime = Long.MAX_VALUE;

        TriggerList triggers = context.getTriggers();
        int count = triggers.size();
        long currentTime = System.currentTimeMillis();

        for (int i = 0; i < count; ++i) {
            Trigger trigger = triggers.getTrigger(i);

            long time = trigger.nextEvalTime;

            if (time < trigger.startTime) {
                time = trigger.startTime;
            }

            if (time < nextEvalTime) {
                nextEvalTime = time;
            }
        }

        if (nextEvalTime < currentTime) {
            nextEvalTime = currentTime;
        }

        return nextEvalTime;
    }

    public Vector evaluate(TriggerContext context) {
        // Synthesize events and return them for processing

        Vector events = null;

        // The list comes from the stored context, while each evaluator receives the context passed
        // as the argument.
        TriggerList triggers = this.context.getTriggers();
        int count = triggers.size();
        long currentTime = System.currentTimeMillis();

        for (int i = 0; i < count; ++i) {
            Trigger trigger = triggers.getTrigger(i);
            
            if (trigger.isActive(currentTime)) {
                TriggerEvaluator evaluator = findEvaluator(trigger);

                if (evaluator != null) {
                    TriggerEvent event = evaluator.evaluate(context, trigger);

                    if (event != null) {
                        if (events == null) {
                            events = new Vector();
                        }

                        events.addElement(event);
                    }
                    else if (System.currentTimeMillis() - trigger.lastAlertTime >= 24 * 60 * 60 * 1000) {
                    	// still-ok event when there was no alert for 24 hours
                        if (events == null) {
                            events = new Vector();
                        }

                        // Type 2 is added when the evaluator returns null and lastAlertTime is at
                        // least 86,400,000 ms old; while lastAlertTime is still 0, this holds at
                        // once.
                        events.addElement(new TriggerEvent(trigger.id, 2));
                    }
                }
            }
        }

        // Null, not an empty vector, when no event was produced.
        return events;
    }

    public void registerEvaluator(String type, TriggerEvaluator eval) {
        if (type == null || eval == null) {
            throw new IllegalArgumentException();
        }

        evaluators.put(type, eval);
    }

    public void setContext(TriggerContext context) {
        if (context == null) {
            throw new IllegalArgumentException();
        }

        this.context = context;
    }
}
