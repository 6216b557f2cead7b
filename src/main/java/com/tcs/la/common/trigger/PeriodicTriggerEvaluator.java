package com.tcs.la.common.trigger;

import com.tcs.la.platform.location.LocationFix;

public class PeriodicTriggerEvaluator implements TriggerEvaluator
{

	public PeriodicTriggerEvaluator()
	{
		super();
	}

	@Override
	public TriggerEvent evaluate(TriggerContext trigCtx, Trigger trigger)
	{
    	TriggerEvent event = null;
	

        LocationFix pos = trigCtx.getPosition();
        boolean active = trigCtx.isActive();

        long currentMillis = System.currentTimeMillis();
        
        // Fires only once nextEvalTime has passed, then reschedules minEvalInterval seconds ahead.
        if (trigger.nextEvalTime < currentMillis) {
            int useMaxAgeSecs;
        	// The maximum fix age is at least 60 s. A larger QoP maximum age is used directly
        	// as seconds.
        	if (trigger.qop == null || trigger.qop.getMaxAge() <= 60)
        	{
        		useMaxAgeSecs = 60; // force
        	}
            else
            {
            	useMaxAgeSecs =	trigger.qop.getMaxAge();
            }

            // check timestamp of last position (pos)
            if (!active && pos != null && currentMillis - pos.getTimestamp() > 1000 * useMaxAgeSecs) {
            	
            	// position too old, leave trigger.nextEvalTime unchanged
                return null;
            }

            // all good, heartbeat

            event = new TriggerEvent(trigger.id, 105);
            
            // The return for a stale fix skips this line, so the next pass retries at once.
            trigger.nextEvalTime = currentMillis + trigger.minEvalInterval*1000;
        }
   	   
    	return event;
	}
}
