package com.tcs.xlsa.claro;

import com.tcs.la.platform.location.LocationFix;

/**
 * Package-private holder of a code and a location fix, with no behaviour.
 */
class SessionRecord
{
  int code;
  LocationFix payload;
}
