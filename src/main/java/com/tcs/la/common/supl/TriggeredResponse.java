/*
 * Holds the trigger parameters of a triggered response: setBody takes them from the decoded
 * TriggerParamsExt body, and getContent turns them into a text summary. Only periodic
 * (FixSeriesSequence) and area (AreaEventParams) triggers are described; any other element adds
 * nothing after the base text.
 */
package com.tcs.la.common.supl;

import com.solnero.asn1j.runtime.Asn1Type;
import com.tcs.la.common.request.RequestException;
import com.tcs.la.common.supl2.AreaEventParams;
import com.tcs.la.common.supl2.CircularArea;
import com.tcs.la.common.supl2.FixSeriesSequence;
import com.tcs.la.common.supl2.ReportingParamsChoice;
import com.tcs.la.common.supl2.TriggerParamsExt;

/**
 * Triggered response message.
 */
public class TriggeredResponse extends SuplResponseBase {
	/**
	 * Stays null until setBody finds trigger parameters in the body.
	 */
	public ReportingParamsChoice triggerInfo = null;
	
	public TriggeredResponse() {
		// Message type code 4 for triggered responses.
		msgType = 4;
	}

	@Override
    public String getContent() {
		StringBuffer buf = new StringBuffer();
		buf.append("[Triggered Response Response] ");
		buf.append(super.toString());
		if (triggerInfo != null) {
			// Periodic trigger: shows the interval between fixes, the number of fixes and an
			// optional start time.
			if (triggerInfo.getElement() instanceof FixSeriesSequence) {
				FixSeriesSequence fixSeries = (FixSeriesSequence)triggerInfo.getElement();
				buf.append("\n[Periodic] MinEvalInt:");
				buf.append(fixSeries.intervalBetweenFixes.value);
				buf.append(" NumFixes:");
				buf.append(fixSeries.numberOfFixes.value);
				if (fixSeries.startTime != null) {
					buf.append(" StartTime:");
					buf.append(fixSeries.startTime.value);
				}
			} else
			if (triggerInfo.getElement() instanceof AreaEventParams) {
				AreaEventParams areaEvent = (AreaEventParams)triggerInfo.getElement();
				buf.append("\n[Area] Type:");
				buf.append(areaEvent.areaEventType.value);
				// Repeated-reporting fields are optional, so the interval and report count are
				// shown only when present.
				if (areaEvent.repeatedReportingParams != null) {
					buf.append(" MinEvalInt:");
					buf.append(areaEvent.repeatedReportingParams.minimumIntervalTime.value);
					buf.append(" EndNumAlerts:");
					buf.append(areaEvent.repeatedReportingParams.maximumNumberOfReports.value);
				}
				if (areaEvent.startTime != null) {
					buf.append(" StartTime:");
					buf.append(areaEvent.startTime.value);
				}
				if (areaEvent.stopTime != null) {
					buf.append(" StopTime:");
					buf.append(areaEvent.stopTime.value);
				}
				// The list is checked for being non-null and non-empty before shapes[0] is read.
				if ((areaEvent.geographicTargetAreaList != null) && (areaEvent.geographicTargetAreaList.getLength() > 0)
						&& (areaEvent.geographicTargetAreaList.shapes[0].getElement() instanceof CircularArea)) {
					// Only the first target area is shown, and only when it is a CircularArea.
					CircularArea circularArea = (CircularArea)areaEvent.geographicTargetAreaList.shapes[0].getElement();
					buf.append(" Radius:");
					buf.append(circularArea.radius.value);
					buf.append(" Latitude:");
					buf.append(circularArea.coordinate.latitude.value);
					buf.append(" Longitude:");
					buf.append(circularArea.coordinate.longitude.value);
				}
			}
		}
		return buf.toString();
	}
	
	@Override
	public void setBody(Asn1Type body) throws RequestException {
		// A body of another type throws ClassCastException here; a null body throws
		// RequestException.
		final TriggerParamsExt msg = (TriggerParamsExt)body;
		if (msg == null)
			throw new RequestException();
		
		/* Get the trigger parameters from message */
		if (msg.triggerParams != null)
			triggerInfo = msg.triggerParams;
	}
}
