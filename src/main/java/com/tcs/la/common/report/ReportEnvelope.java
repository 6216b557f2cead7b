/*
 * Area-report session whose info slot holds a SessionHeader, plus the byte reason for the latest
 * report, which toString appends.
 */
package com.tcs.la.common.report;

import com.tcs.la.common.session.AreaSession;

public class ReportEnvelope
        extends AreaSession {
    public byte lastReportReason;

    public ReportEnvelope() {
        super.info = new SessionHeader();
    }

    @Override
    public String toString() {
        return super.toString() + " lastReportReason=" + lastReportReason;
    }
}
