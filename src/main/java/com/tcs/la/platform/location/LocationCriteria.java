package com.tcs.la.platform.location;

public class LocationCriteria implements java.io.Serializable {

    /** Saved sessions hold this class: the id they carry is fixed here, so they still load. */
    private static final long serialVersionUID = 5075005146347811553L;

    /**
     * The QoP: latitude holds the horizontal accuracy, longitude the vertical accuracy and accuracy
     * the maximum location age. The no-argument constructor leaves all three at -1.
     */
    private float latitude = -1;
    private float longitude = -1;
    private int accuracy = -1;

    public LocationCriteria(){

    }

    /**
     * The accuracies are floats, which keep about 7 significant digits.
     */
    public LocationCriteria(float horizontalAccuracy, float verticalAccuracy, int maxAge){
        this.latitude = horizontalAccuracy;
        this.longitude = verticalAccuracy;
        this.accuracy = maxAge;
    }

    public float getHorizontalAccuracy() {
        return latitude;
    }

    public float getVerticalAccuracy() {
        return longitude;
    }

    public int getMaxAge() {
        return accuracy;
    }
}
