/*
 * Extends the area trigger with the state the area adapter keeps between evaluations: sides,
 * counters, the fast-fix flag and the distances used for scheduling. Its evaluator key is
 * "llarea".
 */
package com.tcs.la.common.trigger;

public class LLAreaTrigger extends AreaTrigger {
   @Override
   public String getType() {
        return "llarea";
    }

    public int prevSide;
    /**
     * Starts at 0, meaning no side confirmed yet; the adapter updates it after two consecutive
     * usable fixes on one side.
     */
    public int lastConfirmedSide;

    public boolean fastFix;
    public int sameSideCounter;
    /**
     * Counts side 0 or 3 results while in fast fix; enterFastFix resets it, and the adapter leaves
     * fast fix on the fourth such result.
     */
    public int fastFixBoundaryCounter;
    public double distFromLastPos;   // distance from last position fix
    public double accuracyRadius;
    
    public LLAreaTrigger() {
        prevSide = 0;
        lastConfirmedSide = 0;
    }
    
    @Override
    public String toString(){
    	StringBuffer buffer = new StringBuffer();
    	buffer.append(super.toString());
    	buffer.append(" prevSide=");
    	buffer.append(prevSide);
    	buffer.append(" sameSideCounter=");
    	buffer.append(sameSideCounter);
    	buffer.append(" fastFixBoundaryCounter=");
    	buffer.append(fastFixBoundaryCounter); 
    	buffer.append(" lastConfirmedSide=");
    	buffer.append(lastConfirmedSide);
    	buffer.append(" fastfix=");
    	buffer.append(fastFix);
    	buffer.append(" distFromLastPos=");
    	buffer.append(distFromLastPos);
    	buffer.append(" accuracyRadius=");
    	buffer.append(accuracyRadius);
    	return buffer.toString();
    }

}
