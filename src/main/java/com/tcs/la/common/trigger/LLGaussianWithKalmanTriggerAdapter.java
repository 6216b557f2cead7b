/*
 * Delegates side computation to native code and maps the result onto the base adapter's side
 * codes. It schedules from nextTime when that is positive; fast fix still forces one-second
 * intervals, and otherwise the base distance-based scheduling applies.
 */
package com.tcs.la.common.trigger;

import com.tcs.la.platform.Platform;
import com.tcs.la.platform.location.LocationFix;
import com.tcs.la.platform.log.Logger;

public class LLGaussianWithKalmanTriggerAdapter extends LLAreaTriggerAdapter {
    
    private Logger logger;
    private long nextTime = 0;
    private int reason;
    private int result;

    public LLGaussianWithKalmanTriggerAdapter() {
        logger = Platform.getLogger();
    }

    public native int getTriggerSideJNI(LLAreaTrigger trigger, LocationFix point, Logger logger);

    static {
        System.loadLibrary("SCGAgent");
    }

    @Override
    protected int computeSide(LLAreaTrigger llAreaTrigger, LocationFix posFix) {
        // A null fix, or one without flag 4, gives side 3, which the base evaluator never uses to
        // confirm a side.
        if (posFix == null || !posFix.hasFlag(4)) {
            return 3;
        }

        Platform.getLogger().write("LLGaussianWithKalmanTrigger", 3, "trigger: " + llAreaTrigger.toString());

        int result = getTriggerSideJNI(llAreaTrigger, posFix, logger);
        
        Platform.getLogger().write("LLGaussianWithKalmanTrigger", 3, "reason: " + reason + ",result=" + this.result + ",nextTime=" + nextTime);
        Platform.getLogger().write("LLGaussianWithKalmanTrigger", 3, "trigger: " + llAreaTrigger.toString());
        // Native 1 becomes side 2, which base scheduling treats as outside; -1 becomes side 1,
        // inside; 2 becomes 3; any other value becomes 0.
        switch (result) {
            case 1: return 2;
            case -1: return 1;
            case 2: return 3;
            default: return 0;
        }
    }
    
    @Override
    protected void scheduleNext(Trigger trigger) {
        LLAreaTrigger areaTrigger = (LLAreaTrigger) trigger;
        
        if (areaTrigger.fastFix) {
            trigger.nextEvalTime = System.currentTimeMillis() + 1000; // up to once every second
        }
        else if (nextTime > 0) {
            // Example: nextTime 5 with minEvalInterval 30 schedules the next evaluation at now
            // plus 30000 ms.
            trigger.nextEvalTime = System.currentTimeMillis() + (Math.max((long)(nextTime + 0.5), trigger.minEvalInterval) * 1000) ;
        }
        else {
            super.scheduleNext(trigger);
        }
    }
}
