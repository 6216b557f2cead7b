/*
 * Holds a circular area trigger: centre lat/lon, a radius and an areaEventType bitmask, found
 * under evaluator key "area" and printed after the base trigger fields.
 */
package com.tcs.la.common.trigger;

public class AreaTrigger extends Trigger {
    public double lat;
    public double lon;
    public double radius;
    public long duration;
    /**
     * Bitmask read by the area adapter: bit 2 allows event 101, bit 1 allows event 102.
     */
    public int areaEventType;

    public AreaTrigger() {
    }

    @Override
    public String getType() {
        return "area";
    }

    @Override
    public String toString(){
    	StringBuffer buffer = new StringBuffer();
    	buffer.append(super.toString());
    	buffer.append(" lat=");
    	buffer.append(lat);
    	buffer.append(" lon=");
    	buffer.append(lon);
    	buffer.append(" radius=");
    	buffer.append(radius);
    	buffer.append(" areaeventtype=");
    	buffer.append(areaEventType); 
    	buffer.append(" duration=");
    	buffer.append(duration);
    	return buffer.toString();
    }
}
