/*
 * Base state shared by every trigger kind: identity, start and end conditions, evaluation timing
 * and quality-of-position criteria. getType supplies the key TriggerManager uses to find an
 * evaluator.
 */
package com.tcs.la.common.trigger;

import com.tcs.la.platform.location.LocationCriteria;

/**
 * Abstract base class for trigger types.
 */
public abstract class Trigger implements java.io.Serializable {
    public abstract String getType();

    public int id;

    public int endType;

    public int endAlerts;

    public long startTime;

    public long endTime;

    /**
     * In seconds; evaluators multiply it by 1000 and use it as the floor between evaluations.
     */
    public long minEvalInterval;


    public long lastAlertTime;

    /**
     * Epoch milliseconds; the constructor sets it to 0, so getNextEvalTime treats a new started
     * trigger as due at once.
     */
    public long nextEvalTime;

    public LocationCriteria qop;

    public Trigger() {
        this.id = -1;

        this.lastAlertTime = 0;

        this.nextEvalTime = 0;
        
        this.qop = null;
    }

    /**
     * Example: endType 3 with endAlerts 0 is inactive; with endType 0 only startTime must have
     * passed.
     */
    public boolean isActive(long currentTime) {
        return (startTime <= currentTime) &&
               ((endType & 2) <= 0 || (endTime > currentTime)) &&
               ((endType & 1) <= 0 || (endAlerts > 0));
    }
    
    @Override
    public String toString() {
    	StringBuffer buffer = new StringBuffer();
    	buffer.append(" id=");
    	buffer.append(id);
    	buffer.append(" endtype=");
    	buffer.append(endType);
    	buffer.append(" endAlerts=");
    	buffer.append(endAlerts);
    	buffer.append(" endtime=");
    	buffer.append(endTime);
    	buffer.append(" minEvalInterval=");
    	buffer.append(minEvalInterval);
    	buffer.append(" lastAlertTime=");
    	buffer.append(lastAlertTime);
    	buffer.append(" nextEvalTime=");
    	buffer.append(nextEvalTime);
    	if(qop != null){
    		buffer.append(" QoPHorAcc:");
    		buffer.append(qop.getHorizontalAccuracy());
    		buffer.append(" QoPVerAcc:");
    		buffer.append(qop.getVerticalAccuracy());
    		buffer.append(" QoPMaxAge:");
    		buffer.append(qop.getMaxAge());
    	}
    	return buffer.toString();
    }
}
