package com.tcs.la.common.supl;

import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1UTCTime;
import com.tcs.core.util.common.TextUtil;
import com.tcs.la.common.supl2.AltitudeInfo;
import com.tcs.la.common.supl2.BinaryEnum;
import com.tcs.la.common.supl2.HorizontalVelocityEstimate;
import com.tcs.la.common.supl2.LatitudeSign;
import com.tcs.la.common.supl2.PositionEstimate;
import com.tcs.la.common.supl2.TimedLocation;
import com.tcs.la.common.supl2.UncertaintyEllipse;
import com.tcs.la.common.supl2.VelocityChoice;
import com.tcs.la.platform.location.LocationFix;

import java.util.Calendar;

/**
 * Utility methods for location objects.
 */
public class LocationUtils {

	/**
	 * Scale constants: 2^8, 2^16 and 2^24.
	 */
	private static final double BYTE = 256;
	private static final double TWO_BYTE = BYTE * 256;
	private static final double THREE_BYTE = TWO_BYTE * 256;
	private static final double GAMMA = 1.025;

	/** Converts raw 23-bit latitude to degrees. */
	public static double toLatitude(long raw) {
		// Process raw data.
		long coded_val = (raw == 0x800000) ? 8388607L : raw;
		// Degrees = 90 * raw / 2^23, so raw 4194304 gives 45.0. Raw 0x800000 is read as 8388607,
		// just under 90.
		return 90L * coded_val / (THREE_BYTE / 2);
	  }
	
	/** Converts double latitude in degrees to int. */
	public static int latitudeToInt(double latitude) {
	    // Out-of-range input is clamped: 90 and above give 0x800000, and -90 and below give
	    // -0x800000.
	    if (latitude <= -90) {
	      return -0x800000;
	    } else if (latitude >= 90) {
	      return 0x800000;
	    } else {
	    	// 45 degrees becomes 45 * 2^23 / 90 = 4194304. The fraction is truncated toward zero.
	    	latitude = (THREE_BYTE / 2) * latitude / 90.0;
	      long raw = (long) latitude;
	      // 8388607 is bumped to 0x800000, which the decoders map back to 8388607.
	      if (raw == 8388607) raw += 1;
	      return (int) raw;
	    }
	  }
	
	/** Converts horizontal uncertainty in meters to 7-bit encoded exponent. */
	public static long uncertaintyToCode(float uncertainty) {
		// Code = round(log(u/10 + 1) / log(1.1)). For 10 m, log 2 / log 1.1 is about 7.27, giving
		// 7.
		return (long) (0.5 + Math.log((uncertainty/10) + 1) /
				Math.log(1.0 + 0.1));
	}
	/** Create AsnLocation from standard location object. */
	public static TimedLocation toAsnLocation(LocationFix loc) {
		TimedLocation asnLoc = new TimedLocation();

		asnLoc.positionEstimate = new PositionEstimate();
		double latitude = loc.getLatitude();
		// The sign travels separately; only the magnitude is encoded below.
		if (latitude < 0.0)
			asnLoc.positionEstimate.latitudeSign = LatitudeSign.getSouth();
		else
			asnLoc.positionEstimate.latitudeSign = LatitudeSign.getNorth();
		asnLoc.positionEstimate.latitude = new Asn1Integer(
				latitudeToInt(Math.abs(latitude)));
		double longitude = loc.getLongitude();
		asnLoc.positionEstimate.longitude = new Asn1Integer(
				longitudeToInt(longitude));

		float heading = loc.getHeading();

		float speed = loc.getSpeed();
		
		// Velocity is only sent when heading and speed are known
		if(!Float.isNaN(heading) && !Float.isNaN(speed)){
		HorizontalVelocityEstimate hvest = new HorizontalVelocityEstimate();
		hvest.bearing = new Asn1BitString(9, TextUtil.shortToBytes((short) (heading * 128)));
		hvest.horspeed = new Asn1BitString(16, TextUtil.shortToBytes((short) speed));
		asnLoc.velocity = new VelocityChoice();
		asnLoc.velocity.setHorVelocity(hvest);
		}
		
		asnLoc.positionEstimate.altitudeInfo = new AltitudeInfo();
		// The direction flag is one for negative altitude. The magnitude is truncated to whole
		// meters, and altitude uncertainty is always sent as 0.
		if (loc.getAltitude() < 0.0)
			asnLoc.positionEstimate.altitudeInfo.altitudeDirection = BinaryEnum.getOne();
		else
			asnLoc.positionEstimate.altitudeInfo.altitudeDirection = BinaryEnum.getZero();
		asnLoc.positionEstimate.altitudeInfo.altitude = new Asn1Integer((long)Math.abs(loc.getAltitude()));
		asnLoc.positionEstimate.uncertainty = new UncertaintyEllipse();
		asnLoc.positionEstimate.uncertainty.semiMajor = new Asn1Integer(uncertaintyToCode((float)loc.getHorizontalUncertaintyMajor()));
		asnLoc.positionEstimate.uncertainty.semiMinor = new Asn1Integer(uncertaintyToCode((float)loc.getHorizontalUncertaintyMinor()));
		asnLoc.positionEstimate.uncertainty.orientation = new Asn1Integer((int)loc.getHorizontalUncertaintyAngle());
		asnLoc.positionEstimate.confidence=new Asn1Integer((int)loc.getHorizontalConfidence());
		asnLoc.positionEstimate.altitudeInfo.altitudeUncertainty=new Asn1Integer(0L);
		
		asnLoc.timestamp = new Asn1UTCTime(formatTimestamp(loc.getTimestamp()));

		return asnLoc;
	}

	/** Converts a byte array containing BCD encoded data into a string. */
	public static String bcdToString(byte[] data) {
		// Digits are read low nibble first: byte 0x21 gives "12". A 0xF nibble ends the string,
		// and low nibbles A to E are skipped.
		StringBuffer idbuf = new StringBuffer();
		for (int i=0; i < data.length; ++i) {
			byte digit1 = (byte) (data[i] & 0xf);
			// For high nibbles 8 to F the masked byte is negative, so the shift yields -8 to -1.
			// For example, 0x90 becomes -7, whose low 4 bits are 9.
			byte digit2 = (byte) (data[i] & (byte) 0xf0);
			digit2 >>= 4;
			if (digit1 >=0 && digit1 <=9)
				idbuf.append(digit1);
			else if (digit1 == 0xf)
				break;

			if (digit2 >=0 && digit2 <=9)
				idbuf.append(digit2);
			else if (digit2 == 0xf)
				break;
			else {
				// The arithmetic shift leaves a negative value; use its low 4 bits
				String binary = Integer.toBinaryString(digit2);
				binary = binary.substring (binary.length() - 4);
				String[] registers =  new String[4];
				for(int j=0;j<4;j++)
					registers[j]=binary.substring(j,j+1);
				digit2= (byte)((Integer.parseInt(registers[0])*8)+(Integer.parseInt(registers[1])*4)+(Integer.parseInt(registers[2])*2)+
						(Integer.parseInt(registers[3])));
				if(digit2==0xf)
					break;
				else
					idbuf.append(digit2);

			}
		}
		return idbuf.toString();
	}

	/** Converts a numeric string into a byte array containing the data encoded
	 *  in BCD. */
	public static byte[] stringToBcd(String identity) {
		byte[] encodedBytes;
		/* The 8 bytes hold at most 16 digits. Longer strings are
		 * truncated.
		 */
		try {
			// Unused bytes stay 0xFF, so the decoder stops at the first filler nibble.
			encodedBytes = new byte[8];
			for (int i = 0; i < 8; ++i)
				encodedBytes[i] = (byte) 0xff;
			if (identity.length() > 16)
				identity = identity.substring(0, 16);

			// A non-digit character or a null identity throws inside the try, so null is returned.
			for (int i = 0; i < identity.length(); i += 2) {
				byte lowerDigit = (byte) Integer.parseInt(identity.substring(i,
						i + 1));
				byte upperDigit;
				// For an odd length the last high nibble is 0xF: "12345" encodes as 0x21 0x43 0xF5
				// 0xFF...
				if (identity.length() < i + 2) {
					upperDigit = (byte) 0xf;
				} else {
					upperDigit = (byte) Integer.parseInt(identity.substring(
							i + 1, i + 2));
				}
				upperDigit <<= 4;
				byte encodedByte = (byte) (lowerDigit | upperDigit);
				encodedBytes[i / 2] = encodedByte;
			}
		} catch (Exception ex) {
			/* Failed to encode the digits */
			encodedBytes = null;
		}
		return encodedBytes;
	}

	/** Converts double longitude in degrees to int. */
	public static int longitudeToInt(double longitude) {
		// Degrees * 2^24 / 360, so 90 gives 4194304 and -180 gives -8388608.
		longitude = THREE_BYTE * longitude / 360.0;
		long raw = (long) longitude;
		if (raw == 8388607) raw += 1;
		return (int) raw;
	}

	/** Converts raw 24-bit longitude to degrees. */
	public static double toLongitude(long raw) {
		long coded_val = (raw ==  0x800000) ? 8388607L : raw;
		// Raw 4194304 gives 360 * 4194304 / 2^24 = 90.0.
		return 360L * coded_val / THREE_BYTE;
		
	}
	
	/** Decodes horizontal uncertainty from its code. */
	public static int decodeUncertainty(long code) {
		// Inverse of uncertaintyToCode, truncated: code 7 gives (1.1^7 - 1) * 10, about 9.49, so 9
		// m.
		return (int) ((Math.pow(1 + 0.1, code) - 1) * 10);
	}

	/** Decodes an exponentially coded value (ratio 1.025, scale 45). */
	public static int decodeSpeed(long code) {
		// Code 0 gives 0. Code 28 gives (1.025^28 - 1) * 45, about 44.8, so 44.
		return (int)((Math.pow(GAMMA, (int)code) - 1) * 45);
	}

	/** Formats the given time as local YYMMDDHHMM followed by the zone offset. */
	public static String formatTimestamp(long timestamp) {
		// Output is YYMMDDhhmm followed by the sign and hhmm of the zone offset. The offset at that
		// time is used, so daylight saving is included as it is in the hour.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);

		/* Extract the time in HHMM format */
		int hrs = calendar.get(Calendar.HOUR_OF_DAY);
		int mins = calendar.get(Calendar.MINUTE);
		String timeStr = (hrs < 10 ? "0" : "") + hrs + (mins < 10 ? "0" : "")
				+ mins;
		/* Extract the date in YYMMDD format */
		int year = calendar.get(Calendar.YEAR);
		/* Get 2 Digit Year */
		year = year - ((year / 100) * 100);
		// Calendar months start at 0.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		String dateStr = (year < 10 ? "0" : "") + year + (month < 10 ? "0" : "")
				+ month + (day < 10 ? "0" : "") + day;
		/* Extract the Time Zone */
		int offset = calendar.getTimeZone().getOffset(timestamp);
		// An offset of -19800000 ms gives hrs -5 and mins -30, formatted as "-0530".
		hrs = offset / (60 * 60 * 1000);
		mins = (offset - hrs * (60 * 60 * 1000)) / (60 * 1000);
		String zoneStr = offset < 0 ? "-" : "+";
		if ( offset < 0 ) {
			hrs = hrs * -1;
			mins = mins * -1;
		}
		zoneStr += (hrs < 10 ? "0" : "") + hrs + (mins < 10 ? "0" : "") + mins;
		return dateStr + timeStr + zoneStr;
	}
}
