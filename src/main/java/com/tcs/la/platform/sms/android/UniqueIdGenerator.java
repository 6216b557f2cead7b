package com.tcs.la.platform.sms.android;

import java.util.concurrent.atomic.AtomicInteger;

/*
  Hands out a new request code for every pending intent, so that each
  send creates its own PendingIntent instance.
*/

class UniqueIdGenerator {

  private static final AtomicInteger counter = new AtomicInteger();
  
  private UniqueIdGenerator() {}

  public static int nextId() {
     // Starts at 0 and wraps to negative values after Integer.MAX_VALUE.
     return counter.getAndIncrement();
  }
}
