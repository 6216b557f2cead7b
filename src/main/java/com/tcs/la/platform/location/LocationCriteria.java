package com.tcs.la.platform.location;

public class LocationCriteria implements java.io.Serializable {

    /**
     * The no-argument constructor leaves all three at -1.
     */
    private float latitude = -1;
    private float longitude = -1;
    private int accuracy = -1;

    public LocationCriteria(){

    }

    /**
     * A float keeps about 7 significant digits. Near 180 degrees the step is about 0.000015
     * degrees, roughly 1.7 m.
     */
    public LocationCriteria(float latitude, float longitude, int accuracy){
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public int getAccuracy() {
        return accuracy;
    }
}
