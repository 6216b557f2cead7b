/*
 * Report message, type 6, that carries one location result. buildBody wraps the optional position
 * and result code into a one-entry result list. getDescription prints the result code and the
 * position's time, coordinates, uncertainty, optional velocity and altitude.
 */
package com.tcs.la.common.supl;

import com.solnero.asn1j.runtime.Asn1Type;
import com.tcs.la.common.supl2.HorizontalVelocityEstimate;
import com.tcs.la.common.supl2.LocationEstimate;
import com.tcs.la.common.supl2.LocationResult;
import com.tcs.la.common.supl2.LocationResultList;
import com.tcs.la.common.supl2.ReportDataListExt;
import com.tcs.la.common.supl2.ResultCodeEnum;
import com.tcs.la.common.supl2.TimedLocation;

public class ReportRequest extends SuplRequest {
	public TimedLocation position = null;

	public ResultCodeEnum result = null;

	public ReportRequest() {
		// Code 6 is also the message type that TriggerRegistry puts into keys for area and
		// periodic results.
		this.msgType = 6;
	}

	@Override
	public Asn1Type buildBody() {
		 ReportDataListExt dataList= new ReportDataListExt();
		 // The list always has exactly one entry, so a report with neither position nor result
		 // still carries one empty result.
		 dataList.reportDataList = new LocationResultList(1);
		 dataList.reportDataList.results[0] = new LocationResult();

		      if (position != null) {
		         // The timed location is converted into the LocationEstimate form that the result
		         // expects.
		         dataList.reportDataList.results[0].position = new LocationEstimate(position);

		      }


		      if (result != null) {
		         dataList.reportDataList.results[0].resultCode = result;
		      }

		  return dataList;
	}

	@Override
	public String getDescription() {
		StringBuffer sbuff = new StringBuffer();
		sbuff.append("[Report Request] ");
		sbuff.append(super.toString());
		if (result != null) {
			sbuff.append(" Result:");
			sbuff.append(result.value);
		}

		// A position that is set must carry its timestamp, estimate, uncertainty and altitude
		// info; only velocity is optional here.
		if (position != null) {
			sbuff.append("\n[Position]");
			sbuff.append(" TimeStamp:");
			sbuff.append(position.timestamp.value);
			sbuff.append(" Lat:");
			sbuff.append(position.positionEstimate.latitude.value);
			// The latitude sign value is written directly after the latitude digits, with no
			// separator.
			sbuff.append(position.positionEstimate.latitudeSign.value);
			sbuff.append(" Lon:");
			sbuff.append(position.positionEstimate.longitude.value);
			sbuff.append(" HorUncAngle:");
			sbuff.append(position.positionEstimate.uncertainty.orientation.value);
			sbuff.append(" HorUncAlong:");
			sbuff.append(position.positionEstimate.uncertainty.semiMajor.value);
			sbuff.append(" HorUncPerp:");
			sbuff.append(position.positionEstimate.uncertainty.semiMinor.value);
			if (position.velocity != null) {
				// Velocity is read as a HorizontalVelocityEstimate; any other choice fails the
				// cast.
				HorizontalVelocityEstimate est = (HorizontalVelocityEstimate) position.velocity.getElement();
				sbuff.append(" VelHor:");
				sbuff.append(est.horspeed.value);
				sbuff.append(" Heading:");
				sbuff.append(est.bearing.value);
			}
			sbuff.append(" Height:");
			sbuff.append(position.positionEstimate.altitudeInfo.altitude.value);
			sbuff.append(position.positionEstimate.altitudeInfo.altitudeDirection.value);
			sbuff.append(" VerUnc:");
			sbuff.append(position.positionEstimate.altitudeInfo.altitudeUncertainty.value);
		}
		return sbuff.toString();
	}
}
