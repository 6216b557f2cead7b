package com.google.android.gms.location;

/**
 * Stand-in for Google Play Services' DetectedActivity: an activity type with the confidence (0 to
 * 100) that the user is doing it.
 */
public class DetectedActivity {

    public static final int STILL = 3;
    public static final int UNKNOWN = 4;

    private final int type;
    private final int confidence;

    public DetectedActivity(int type, int confidence) {
        this.type = type;
        this.confidence = confidence;
    }

    public int getType() {
        return type;
    }

    public int getConfidence() {
        return confidence;
    }
}
