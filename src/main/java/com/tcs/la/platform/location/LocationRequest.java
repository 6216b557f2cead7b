package com.tcs.la.platform.location;

public class LocationRequest {

    public LocationCriteria criteria;
    public LocationListener2 listener;
    public RequestSettings settings;

    public int priority;

    public long lastUpdate;

    //Request Params
    public int intervalMs;
    public int minDistance;
    public int expiration;

    public LocationRequest(LocationCriteria criteria,RequestSettings settings, LocationListener2 listener, int intervalMs, int minDistance, int expiration) {

        this.criteria = criteria;
        this.listener= listener;
        this.settings = settings;
        // settings must be non-null. Priority is copied once here.
        this.priority =this.settings.getPriority();
        // -1 lies below any real millisecond time.
        this.lastUpdate=-1;
        this.intervalMs=intervalMs;
        this.minDistance=minDistance;
        this.expiration=expiration;

    }

}
