package com.tcs.xlsa.claro;

import com.tcs.la.platform.location.LocationFix;

/**
 * Package-private holder of a location source and a location fix, with no behaviour.
 */
class LocationRecord
{
  int source;
  LocationFix location;
}
