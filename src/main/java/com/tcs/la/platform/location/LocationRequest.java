package com.tcs.la.platform.location;

public class LocationRequest {

    public LocationCriteria criteria;
    public LocationRequestListener listener;
    public RequestSettings settings;

    public int priority;

    public long lastUpdate;

    //Request Params: lookupType 0 network, 2 GPS then network, 3 GPS; expiration and maxAge in seconds
    public int lookupType;
    public int expiration;
    public int maxAge;
    // fixes still owed; deliverFix counts down and clears the request at 0
    public int numFix = 1;

    public LocationRequest(LocationCriteria criteria,RequestSettings settings, LocationRequestListener listener, int lookupType, int expiration, int maxAge) {

        this.criteria = criteria;
        this.listener= listener;
        this.settings = settings;
        // settings must be non-null. Priority is copied once here.
        this.priority =this.settings.getPriority();
        // -1 lies below any real millisecond time.
        this.lastUpdate=-1;
        this.lookupType=lookupType;
        this.expiration=expiration;
        this.maxAge=maxAge;

    }

}
