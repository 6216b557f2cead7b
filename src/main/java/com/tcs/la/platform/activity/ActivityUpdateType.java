package com.tcs.la.platform.activity;

/*
* Define an enum that provides two flags: ADD, for adding activity updates,
* or REMOVE, for removing activity updates.
*/
public enum ActivityUpdateType {
   /**
    * The manager sets ADD in start and REMOVE in stop.
    */
   ADD,
   REMOVE
}
