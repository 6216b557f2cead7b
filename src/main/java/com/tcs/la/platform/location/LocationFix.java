/*
 * Holds one position fix together with a bitmask that records which of its fields are valid.
 * update clears the fix and then fills it, setting a bit for each value that passes its check.
 * setSourceStatus instead clears it down to a status-only fix. Readers such as LocationCache must
 * test hasFlag before trusting a field, because unset fields still return numbers.
 */
package com.tcs.la.platform.location;

/**
 * Bits of validFlags: 0x01 and 0x02 position, 0x04 horizontal uncertainty, 0x08 heading, 0x10 speed,
 * 0x20 timestamp, 0x80 source status, 0x100 altitude, 0x200 fix mode.
 */
public class LocationFix
{

    /**
     * Every writer ORs bits in, and only reset clears them. LocationCache needs 0x04 here before
     * it compares the uncertainty values.
     */
    private int         validFlags;
    private double        latitude;
    private double        longitude;
    private float       altitude;
    private float       speed;
    private float       heading;

    private float       horizontalUncertaintyAngle;
    private double        horizontalUncertaintyMajor;
    private double        horizontalUncertaintyMinor;
    private float       horizontalConfidence;

    private long timestamp;
    private int     sourceStatus;

    private int            fixMode = 0;


    /**
     * Clears the main values and all flags, but leaves altitude, heading, the uncertainty angle,
     * sourceStatus and fixMode as they were. Their old values stay readable while their bits are
     * off.
     */
    private void reset(){

        validFlags                  =0;
        latitude                    =0;
        longitude                   =0;
        horizontalUncertaintyMajor  =0;
        horizontalUncertaintyMinor  =0;
        horizontalConfidence        =0;
        timestamp                   =0;
        speed                       =0;
    }


    public double getLatitude(){
        return latitude;
    }

    /**
     * Longitude comes before latitude in the arguments: update(-0.5, 51.5, ...) stores latitude
     * 51.5.
     */
    public void update(double lon, double lat, float angle, double major, double minor, float hconfidence, long timestamp, float speed, float heading, float altitude){
        reset();

        latitude = lat;
        longitude = lon;
        validFlags|=0x01;
        validFlags|=0x02;

        // A value counts as present at zero or above, including -0.0; a negative value marks it
        // absent. Uncertainty needs all three of angle, major and minor.
        if((angle > -0.0000001) && (major > -0.0000001) && (minor > -0.0000001))
        {
            horizontalUncertaintyAngle = angle;
            horizontalUncertaintyMajor = major;
            horizontalUncertaintyMinor = minor;
            horizontalConfidence = hconfidence;
            validFlags |= 0x04;
        }
        // A zero or negative timestamp leaves it at 0 from reset. LocationCache then computes an
        // age of about now/1000 seconds, which exceeds any maxAge up to 65535, so the fix is
        // rejected.
        if(timestamp > 0){
            this.timestamp = timestamp;
            validFlags|=0x20;
        }
        if(speed>-0.0000001){
            this.speed = speed;
            validFlags|=0x10;
        }
        if(heading>-0.0000001){
            this.heading = heading;
            validFlags|=0x08;
        }
        // Altitude counts as present from -500 upward. At -600 the old altitude stays and 0x100 is
        // off.
        if(altitude>=-500){
            this.altitude = altitude;
            validFlags|=0x100;
        }
        sourceStatus=0;
        validFlags|=0x80;
    }




    /**
     * Returns true if any bit of the mask is set, not all of them. For example, hasFlag(0x01|0x40)
     * is true after any update.
     */
    public boolean hasFlag(int flags){
        return (this.validFlags & flags) != 0;
    }

    public double getLongitude(){
        return longitude;
    }

    /**
     * Adds 0x200 without a reset, so call it after update, whose reset would clear this bit.
     */
    public void setFixMode(int fixMode){
        this.fixMode = fixMode;
        this.validFlags |= 0x200;
    }



    public float getHorizontalUncertaintyAngle(){
        return horizontalUncertaintyAngle;
    }

    /**
     * Wipes any earlier position and its flags, leaving only 0x80. A later update sets
     * sourceStatus back to 0.
     */
    public void setSourceStatus(int sourceStatus){
        reset();
        this.sourceStatus = sourceStatus;
        this.validFlags |= 0x80;
    }


    public double getHorizontalUncertaintyMajor(){
        return horizontalUncertaintyMajor;
    }

    public double getHorizontalUncertaintyMinor(){
        return horizontalUncertaintyMinor;
    }

    public float getHorizontalConfidence() {
        return horizontalConfidence;
    }

    public float getSpeed() {
        return speed;
    }





    public long getTimestamp(){
        return timestamp;
    }

    public int getSourceStatus() {
        return sourceStatus;
    }

    public float getAltitude(){
        return altitude;
    }

    public float getHeading(){
        return heading;
    }





    public String describe(){
        return toString();
    }

    @Override
    public String toString(){

        // Prints every field whatever the flags say, with validFlags in decimal. An update with
        // every value present gives 447.
        return new StringBuffer(" [Position] ")
                .append("ValidFlags:")
                .append(validFlags)
                .append(" TimeStamp:")
                .append(timestamp)
                .append(" Lat:")
                .append(latitude)
                .append(" Lon:")
                .append(longitude)
                .append(" Height:")
                .append(altitude)
                .append(" Speed:")
                .append(speed)
                .append(" Heading:")
                .append(heading)
                .append(" HorUncAngle:")
                .append(horizontalUncertaintyAngle)
                .append(" HorUncMaj:")
                .append(horizontalUncertaintyMajor)
                .append(" HorUncMin:")
                .append(horizontalUncertaintyMinor)
                .append(" HorConf:")
                .append(horizontalConfidence)
                .append(" FixMode:")
                .append(fixMode)
                .toString();


    }

}
