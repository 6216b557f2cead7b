/*
 * Single-locate session whose info slot starts as a fresh SessionHeader.
 */
package com.tcs.la.common.report;

import com.tcs.la.common.session.SingleLocateSession;

public class ReportRecord
    extends SingleLocateSession {
  public ReportRecord() {
    info = new SessionHeader();
  }
}
