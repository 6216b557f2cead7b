/*
 * Groups a request with its response and a status code.
 */
package com.tcs.xlsa.claro;

import com.tcs.la.common.request.Request;
import com.tcs.la.common.request.Response;

class RequestRecord
{
  int status;
  Request request;
  Response response;
}
