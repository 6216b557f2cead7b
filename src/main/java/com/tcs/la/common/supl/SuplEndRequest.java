/*
 * End message, type 2, whose body is a SetResult holding whichever of position, status code and
 * hash are set. getDescription logs the header, status and hash bytes, and the full position with
 * optional velocity when there is one.
 */
package com.tcs.la.common.supl;

import com.solnero.asn1j.runtime.Asn1Type;
import com.tcs.core.util.common.TextUtil;
import com.tcs.la.common.supl2.Bits64;
import com.tcs.la.common.supl2.HorizontalVelocityEstimate;
import com.tcs.la.common.supl2.SetResult;
import com.tcs.la.common.supl2.StatusCode;
import com.tcs.la.common.supl2.TimedLocation;

public class SuplEndRequest
    extends SuplRequest {
  public TimedLocation position = null;
  public StatusCode status = null;
  public byte[] hash = null;

  public SuplEndRequest() {
    // Type 2 is shared with the end response and with the keys TriggerRegistry builds for
    // single-locate results.
    this.msgType=2;
  }

  @Override
  public Asn1Type buildBody() {
	    SetResult elem = new SetResult();

	    // Each optional field goes into the body only when non-null; with none set, the body is an
	    // empty SetResult.
	    if (position != null) 
	    {
	     elem.position = position;
	    }
	    
	    if(status!=null){
	    elem.statusCode=status;	
	    }
	    
	    if (hash != null) 
	    {
	     // The bit length is fixed at 64, which is 8 bytes of hash.
	     elem.versionInfo = new Bits64(64,hash);
	    }

	    return elem;

	   
	  }


  @Override
  public String getDescription() {
    StringBuffer sbuff = new StringBuffer();
    sbuff.append("[End Request] ");
    sbuff.append(super.toString());
    if (status != null) {
      sbuff.append(" Status:");
      sbuff.append(status.value);
    }

    if (hash != null) {
      sbuff.append(" Hash:");
      // All hash bytes are rendered with TextUtil.bytesToString, as in SuplMessageBase.toString.
      sbuff.append(TextUtil.bytesToString(hash, hash.length));
    }
    // As in ReportRequest, only velocity is checked for null, so the other position parts must be
    // present; latitude sign and altitude direction follow their values with no separator.
    if (position != null) {
      sbuff.append("\n[Position]");
      sbuff.append(" TimeStamp:");
      sbuff.append(position.timestamp.value);
      sbuff.append(" Lat:");
      sbuff.append(position.positionEstimate.latitude.value);
      sbuff.append(position.positionEstimate.latitudeSign.value);
      sbuff.append(" Lon:");
      sbuff.append(position.positionEstimate.longitude.value);
      sbuff.append(" HorUncAngle:");
      sbuff.append(position.positionEstimate.uncertainty.orientation.
                   value);
      sbuff.append(" HorUncAlong:");
      sbuff.append(position.positionEstimate.uncertainty.semiMajor.
                   value);
      sbuff.append(" HorUncPerp:");
      sbuff.append(position.positionEstimate.uncertainty.semiMinor.
                   value);
      if (position.velocity != null) {
        HorizontalVelocityEstimate est = (
            HorizontalVelocityEstimate) position.velocity.getElement();
        sbuff.append(" VelHor:");
        sbuff.append(est.horspeed.value);
        sbuff.append(" Heading:");
        sbuff.append(est.bearing.value);
      }
      sbuff.append(" Height:");
      sbuff.append(position.positionEstimate.altitudeInfo.altitude.value);
      sbuff.append(position.positionEstimate.altitudeInfo.altitudeDirection.
                   value);
      sbuff.append(" VerUnc:");
      sbuff.append(position.positionEstimate.altitudeInfo.altitudeUncertainty.
                   value);
    }
    
    return sbuff.toString();
  }
}
