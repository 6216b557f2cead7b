package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * Provides PER encoding and decoding methods for the ASN.1 Date, Time,
 * Date-Time, Duration and Interval types.
 */

public class Asn1PerTime {


    // format flag constants for "TimeOfDay"
    public static final int HOURS             = 0x200;
    public static final int MINUTES           = 0x100;
    public static final int SECONDS           = 0x080;
    /**
     * FRACTION is a field, not a flag: format & FRACTION gives the number of fraction digits, from
     * 0 to 15.
     */
    public static final int FRACTION          = 0x00F;
    public static final int UTC               = 0x040;
    public static final int DIFF              = 0x020;
    public static final int TIME_OF_DAY       = HOURS | MINUTES | SECONDS;

    // format flag constant for "Duration"
    public static final int DURATION          = 0x010;

    // format flag constants "Date" and "DateTime"
    public static final int YEAR              = 0x2000;
    public static final int CENTURY           = 0x4000;
    public static final int MONTH             = 0x1000;
    public static final int WEEK              = 0x0800;
    public static final int DAY               = 0x0400;
    public static final int DATE              = YEAR | MONTH | DAY;
    public static final int DATE_TIME         = DATE | TIME_OF_DAY;
    /**
     * ANY marks a year or century outside the standard range; it is sent as an unconstrained
     * integer and written with a sign.
     */
    public static final int ANY               = 0x8000;

    // Type of date
    public static final int DT_YEAR           = YEAR ;
    public static final int DT_YEAR_WEEK      = (YEAR | WEEK);
    public static final int DT_YEAR_WEEK_DAY  = (YEAR | WEEK | DAY);
    public static final int DT_YEAR_DAY       = (YEAR | DAY);
    public static final int DT_YEAR_MONTH     = (YEAR | MONTH);
    public static final int DT_YEAR_MONTH_DAY = (YEAR | MONTH | DAY);
    public static final int DT_CENTURY        = CENTURY;
    public static final int DT_ANY_YEAR       = (ANY | YEAR);
    public static final int DT_ANY_YEAR_WEEK  = (ANY | YEAR | WEEK);
    public static final int DT_ANY_YEAR_WEEK_DAY = (ANY | YEAR | WEEK | DAY);
    public static final int DT_ANY_YEAR_DAY   = (ANY | YEAR | DAY);
    public static final int DT_ANY_YEAR_MONTH = (ANY | YEAR | MONTH);
    public static final int DT_ANY_YEAR_MONTH_DAY = (ANY | YEAR | MONTH | DAY);
    public static final int DT_ANY_CENTURY    = (ANY | CENTURY);

    // Type of Time of day; the *_FRACTION types carry three fraction digits
    public static final int DT_HOURS = HOURS;
    /**
     * The trailing 3 sets the fraction digit count in the FRACTION bits.
     */
    public static final int DT_HOURS_AND_FRACTION = (HOURS | 3);
    public static final int DT_MINUTES = (HOURS | MINUTES);
    public static final int DT_MINUTES_AND_FRACTION = (HOURS | MINUTES | 3);
    public static final int DT_SECONDS = (HOURS | MINUTES | SECONDS);
    public static final int DT_SECONDS_AND_FRACTION = (HOURS | MINUTES | SECONDS | 3);
    public static final int DT_HOURS_AND_DIFF = (HOURS | DIFF);
    public static final int DT_HOURS_AND_DIFF_AND_FRACTION = (HOURS | DIFF | 3);
    public static final int DT_MINUTES_AND_DIFF = (HOURS | MINUTES | DIFF);
    public static final int DT_MINUTES_AND_DIFF_AND_FRACTION = (HOURS | MINUTES | DIFF | 3);
    public static final int DT_SECONDS_AND_DIFF = (HOURS | MINUTES | SECONDS | DIFF);
    public static final int DT_SECONDS_AND_DIFF_AND_FRACTION = (HOURS | MINUTES | SECONDS | DIFF | 3);
    public static final int DT_HOURS_UTC = (HOURS | UTC);
    public static final int DT_HOURS_UTC_AND_FRACTION = (HOURS | UTC | 3);
    public static final int DT_MINUTES_UTC = (HOURS | MINUTES | UTC);
    public static final int DT_MINUTES_UTC_AND_FRACTION = (HOURS | MINUTES | UTC | 3);
    public static final int DT_SECONDS_UTC = (HOURS | MINUTES | SECONDS | UTC);
    public static final int DT_SECONDS_UTC_AND_FRACTION = (HOURS | MINUTES | SECONDS | UTC | 3);



    /**
     * Return the date in one of the ISO 8601 string formats:
     * yyyy-mm-dd, yyyy-Www-d, yyyy-ddd, ccC, etc.
     * The type of date is specified by the format flags, e.g.:
     * <P>DT_YEAR_MONTH_DAY</P>
     * <P>DT_CENTURY</P>
     * <P>DT_YEAR_WEEK</P>
     * <P>DT_YEAR_WEEK_DAY</P>
     * <P>DT_YEAR_DAY</P>
     * <P>DT_ANY_YEAR_*</P>
     * <P>DT_ANY_CENTURY</P>
     * <P>Usage example:
     * Asn1PerDecodeBuffer buf;
     * int format = Asn1PerTime.DT_YEAR_MONTH_DAY;
     *
     * String dateStr = Asn1PerTime.decodeDate (buf, format);
     *
     * </P>
     */
    public static String decodeDate (
        Asn1PerDecodeBuffer buffer, int format)
        throws  Asn1Exception {
        try {
            StringBuffer str = new StringBuffer(getDateTimeStrSize(format));
            decodeDateToStr(buffer, str, format);
            return str.toString();
        } catch (IOException ex) {
            throw new Asn1Exception(ex.toString());
        }
    }


    // decode the date part and append on to StringBuffer in ISO 8601 String format
    private static void decodeDateToStr(
                            Asn1PerDecodeBuffer buffer,
                            StringBuffer        sb,
                            int                 format) throws IOException, Asn1Exception {
        // All fields are read first, in wire order year, month or week, then day, before any text
        // is written.
        long yearOrCent = 0;
        int  monthOrWeek = 0;
        int  day = 0;

        // decode the year or century
        if ((format & YEAR) != 0) {
            if ((format & ANY) != 0)
                yearOrCent = Asn1Integer.decodeValue(buffer);
            else
                yearOrCent = decodeYear(buffer);
        }
        else if ((format & CENTURY) != 0) {
            if ((format & ANY) != 0)
                yearOrCent = Asn1Integer.decodeValue(buffer);
            else
                yearOrCent = Asn1Integer.decodeValue(buffer, 0, 99);
        }

        // decode the week or month
        if ((format & (MONTH | WEEK)) != 0)
            monthOrWeek = (int)Asn1Integer.decodeValue(buffer,
                    1, (format & MONTH) != 0? 12: 53);

        // decode the day
        if ((format & DAY) != 0) {
            int maxValForDay = 366; // day of year
            if ((format & MONTH) != 0)
                maxValForDay = 31; // day of month
            else if ((format & WEEK) != 0)
                maxValForDay = 7;  // day of week

            day = (int)Asn1Integer.decodeValue(buffer,
                    1, maxValForDay);
        }

        // append the year or century to the string
        if ((format & (YEAR | CENTURY)) != 0) {
            // Years above 9999, or centuries above 99, get a '+'; negative values get a '-'
            // followed by the magnitude. Examples: 12345 becomes "+12345" and -500 becomes
            // "-0500".
            if ((yearOrCent > ((format & YEAR) != 0? 9999: 99)))
                sb.append ('+');
            else if (yearOrCent < 0) {
                yearOrCent = -yearOrCent; // make positive
                sb.append ("-");
            }

            if ((format & YEAR) != 0)
                appendWithLeadingZeroes(sb, yearOrCent, 4);
            else
                appendWithLeadingZeroes(sb, yearOrCent, 2);

            if ((format & CENTURY) != 0)
                sb.append ('C');
        }

        // append the month or week to the string
        if ((format & (MONTH | WEEK)) != 0) {
            sb.append ('-');
            if ((format & WEEK) != 0)
                sb.append ('W');
            appendWithLeadingZeroes(sb, monthOrWeek, 2);
        }

        // append the day to the string
        if ((format & DAY) != 0) {
            sb.append ('-');
            // The day width depends on what precedes it: two digits after a month, one after a
            // week, three as a day of year. Example: "2010-W05-3".
            if ((format & MONTH) != 0)
                appendWithLeadingZeroes(sb, day, 2);
            else if ((format & WEEK) != 0)
                sb.append (day);
            else appendWithLeadingZeroes(sb, day, 3);
        }
    }


    /**
     * Return the date and time in one of the ISO 8601 string formats:
     * yyyy-mm-ddThh:mm:ss, yyyy-mm-ddThh:mm, etc.
     * <P>Usage example:
     * Asn1PerDecodeBuffer buf;
     * int format = Asn1PerTime.DT_YEAR_MONTH_DAY |
     *              Asn1PerTime.HOURS |
     *              Asn1PerTime.MINUTES;
     * String datetimeStr = Asn1PerTime.decodeDateTime (buf, format);
     * </P>
     */
    public static String decodeDateTime (
        Asn1PerDecodeBuffer buffer, int format)
        throws  Asn1Exception {
        // Date fields come first on the wire, then the time fields, with a 'T' written between
        // them.
        StringBuffer str = new StringBuffer(getDateTimeStrSize(format));
        try {
            decodeDateToStr(buffer, str, format);
            str.append('T');
            decodeTimeToStr(buffer, str, format);
            return str.toString();
        } catch (IOException ex) {
            throw new Asn1Exception(ex.toString());
        }
    }

    //////////////////////////////////////////////////////////////

    private static long decodeYear(Asn1PerDecodeBuffer buffer)
            throws IOException, Asn1Exception {
        long yr = 0;
        // The two-bit index picks the year range and must match encodeYear: 0 is 2005..2020, 1 is
        // 2021..2276, 2 is 1749..2004, and 3 is an unconstrained integer. The index order is not
        // numeric order, since the earliest range is 2.
        int index = (int)buffer.decodeConsWholeNumber (4, "index");
        switch (index) {
        case 0: yr = Asn1Integer.decodeValue(buffer, 2005, 2020); break;
        case 1: yr = Asn1Integer.decodeValue(buffer, 2021, 2276); break;
        case 2: yr = Asn1Integer.decodeValue(buffer, 1749, 2004); break;
        case 3: yr = Asn1Integer.decodeValue(buffer); break;
        default:
            throw new Asn1Exception("unexpected index for YEAR-ENCODING: " + index);
        }
        return yr;
    }

    private static void appendWithLeadingZeroes(StringBuffer sb,
                                                long value,
                                                int digits) {
        // Only values that fit in an int go through the padding path; larger ones, and any
        // single-digit width, are appended as they are.
        if (digits != 1 && value <= Integer.MAX_VALUE) {
            appendWithLeadingZeroes(sb, (int)value, digits);
        } else {
            sb.append(value);
        }
    }


    // appends int value to StringBuffer, but with leading zeroes
    // so the output is at least 'digits' in length.
    private static void appendWithLeadingZeroes(StringBuffer sb,
                                                int          value,
                                                int          digits) {
        // Pads value with zeros to at least digits characters; longer values are written whole.
        // TENS[digits-2] is 10^(digits-1), so digits must be from 1 to 10. Example: value 7,
        // digits 3 compares against 100, needs one digit, and writes "007".
        if (digits == 1) {  // a single digit
            sb.append(value);
        }
        else if (value < TENS[digits-2]) { // enough room for value
            // get number of digits needed for value
            int otherDigits = digitsFor(value);
            // add leading zeros
            for ( ; otherDigits < digits; ++otherDigits) {
                sb.append( '0');
            }
            // add digits of value
            sb.append(value);
        }
        else {
            // there is no room for leading zeroes,
            // just append digits in value
            sb.append(value);
        }
    }


    /**
     * Powers of ten from 10^1 to 10^9, used both for the padding threshold and for counting
     * digits.
     */
    private static final int[] TENS = {
        10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000 };

    /**
     * Return the number of digits in the positive int.
     * Valid for ints within [0, Integer.MAX_VALUE].
     */
    private static int digitsFor(int value) {
        // Returns the count of decimal digits, e.g. 345 gives 3, and any value of 10^9 or more
        // gives 10.
        if (value < TENS[TENS.length-1]) {
            for (int index = 0; index < TENS.length; ++index) {
                if (value < TENS[index]) {
                    return index + 1;
                }
            }
        }
        return 10;
    }

    /**
     * Only a capacity hint for the StringBuffer, so a value that is too small costs a resize, not
     * an error. Example: DT_YEAR_MONTH_DAY with DT_SECONDS gives 4+3+3+1+2+3+3 = 19, the length of
     * "yyyy-mm-ddThh:mm:ss".
     */
    private static int getDateTimeStrSize(int format) {
        int size = 0;
        if ((format & (CENTURY | YEAR | MONTH | WEEK | DAY)) != 0) {
            if ((format & ANY) != 0)
                size = 11; // signed year of any size
            else if ((format & CENTURY) != 0)
                size = 3; // ccC
            else if ((format & YEAR) != 0)
                size = 4; // yyyy

            if ((format & MONTH) != 0) {
                size += 3; // -mm
                if ((format & DAY) != 0)
                    size += 3; // -dd
            }
            else if ((format & WEEK) != 0) {
                size += 4;  // -Www
                if ((format & DAY) != 0)
                    size += 2; // -d
            }
            else if ((format & DAY) != 0) {
                size += 4; // -ddd
            }
        }

        if ((format & TIME_OF_DAY) != 0) {
            if (size > 0)
                size += 1; // the 'T' in date/time
            if ((format & HOURS) != 0)
                size += 2; // hh
            if ((format & MINUTES) != 0)
                size += 3; // :mm
            if ((format & SECONDS) != 0)
                size += 3; // :ss
            // The low four bits hold the fraction digit count, so 3 adds 4 characters for ".nnn".
            if ((format & FRACTION) != 0)
                size += (format & FRACTION) + 1; // .n
            if ((format & UTC) != 0)
                size += 1; // Z
            if ((format & DIFF) != 0)
                size += 6; // +hh:mm
        }

        return size;
    }

    /**
     * Root maxima per duration field, in the order years, months, weeks, days, hours, minutes,
     * seconds, fraction count, fraction value. The decoder and the encoder both take their bounds
     * from here.
     */
    private static final int[] DUR_EXT_ROOT_MAX_VAL = {
        31, 15, 63, 31, 31, 63, 63, 3, 999,
    };

    /**
     * The suffix character for the Duration field in
     * the <a href="http://www.w3.org/TR/xmlschema11-2/#duration">
     * xml duration</a> format.
     */
    private static final char[] DURATION_SUFFIX
        = { 'Y', 'M', 'W', 'D', 'H', 'M', 'S', };
                
    /**
     * Rebuilds an ISO 8601 duration from the PER fields. The wire order is eight presence bits,
     * then one extension bit and a value for each present field in field order. The string is
     * built by writing the previous field's suffix before each new value, so the last suffix is
     * only written at the very end, after any fraction. Example: years 1, hours 4, seconds 6,
     * fraction count 2, fraction value 5 gives "P1YT4H6.05S".
     */
    private static void decodeDurationToStr(
            Asn1PerDecodeBuffer buffer, StringBuffer sb)
            throws IOException, Asn1Exception {

        // Fields: years, months, weeks, days, hours, minutes, seconds,
        // fraction digit count (7) and fraction value (8).
        // The count and value of the fraction share one presence bit.

        int i;
        long[] values = new long[9];
        boolean[] fieldPresence = new boolean[9];

        // presence bits for the first 8 fields
        for (i = 0; i < 8; i++) {
            fieldPresence[i] = buffer.decodeBit();
        }
        // fraction value is present together with its digit count
        fieldPresence[8] = fieldPresence[7];

        for (i=0; i< 9; i++) {
            if (fieldPresence[i]) {
                // The extension bit chooses between an unconstrained integer and the constrained
                // root range, mirroring the overflow bit written by encodeDuration.
                if (buffer.decodeBit())
                    values[i] = Asn1Integer.decodeValue(buffer);
                else
                    values[i] = Asn1Integer.decodeValue(buffer,
                        (i < 7)? 0 : 1, DUR_EXT_ROOT_MAX_VAL[i]);
            }
        }

        char suffix = 'P';
        boolean afterT = true;
        // afterT stays true until the 'T' has been written, so it appears once, before the first
        // of hours, minutes or seconds that is present.
        for (i=0; i<=6; i++) {
            if (fieldPresence[i]) {
                sb.append(suffix);
                if (i >= 4 && i <= 6 && afterT) {
                    sb.append('T');
                    afterT = false;
                }
                sb.append (values[i]);
                suffix = DURATION_SUFFIX[i];
            }
        }
        if (fieldPresence[7]) {
            sb.append ('.');
            appendWithLeadingZeroes(sb, values[8], (int)values[7]);
        }
        sb.append(suffix);
    }

    /**
     * Writes "R", then the count if its bit is set, then "/", e.g. "R5/" or "R/".
     */
    private static void decodeRecurrenceToStr (
                                Asn1PerDecodeBuffer buffer,
                                StringBuffer        sb)
            throws IOException, Asn1Exception {
        boolean present = buffer.decodeBit();

        sb.append ('R');
        if (present)
            sb.append(Asn1Integer.decodeValue(buffer));
        sb.append('/');
    }

    /**
     * Return the duration in XML Duration (ISO 8601) String format:
     * P1Y2M3DT4H5M6S, PT10H30M, P2W, etc.
     * <P>See <a href="http://www.w3.org/TR/xmlschema11-2/#duration">
     * XML duration datatype</a>.</P>
     * <P>Usage example:
     * Asn1PerDecodeBuffer buf;
     *
     * String durationStr = Asn1PerTime.decodeDuration (buf, false);
     * </P>
     */
    public static String decodeDuration(
        Asn1PerDecodeBuffer buffer,
        boolean             inRecurringInterval)
        throws Asn1Exception {
        StringBuffer str = new StringBuffer(90);
        try {
            // [R]...
            if (inRecurringInterval)
                decodeRecurrenceToStr(buffer, str);

            // P...
            decodeDurationToStr(buffer, str);

            return str.toString();
        }
        catch (IOException ex) {
            throw new Asn1Exception(ex.toString());
        }
    }

    /**
     * @return the interval in one of the ISO 8601 string formats:
     *         Date/Date,  Date/Duration, Duration/Date, etc.
     *         [R]...startOfInterval.../...endOfInterval...
     * <P>An example for format interval:
     *   startpoint = DT_YEAR_MONTH_DAY | HOURS | MINUTES | UTC,
     * </P>
     */
    public static String decodeIntervalSE(
        Asn1PerDecodeBuffer buffer,
        boolean             inRecurringInterval,
        int                 format)
        throws Asn1Exception {
        return decodeInterval(buffer, inRecurringInterval, format, format);
    }

    public static String decodeIntervalSD(
        Asn1PerDecodeBuffer buffer,
        boolean             inRecurringInterval,
        int                 format)
        throws Asn1Exception {
        return decodeInterval(buffer, inRecurringInterval, format, DURATION);
    }

    public static String decodeIntervalDE(
        Asn1PerDecodeBuffer buffer,
        boolean             inRecurringInterval,
        int                 format)
        throws Asn1Exception {
        return decodeInterval(buffer, inRecurringInterval, DURATION, format);
    }

    /**
     * Both points are decoded in order with a '/' between them. The start format is replaced by
     * the end format after the first pass.
     */
    private static String decodeInterval(
        Asn1PerDecodeBuffer buffer,
        boolean             inRecurringInterval,
        int                 startPointFormat,
        int                 endPointFormat)
        throws Asn1Exception {

        StringBuffer sb = new StringBuffer();
        boolean startPointIsDuration, endPointIsDuration;
        int i;

        startPointIsDuration = (startPointFormat & DURATION) != 0;
        endPointIsDuration   = (endPointFormat   & DURATION) != 0;

        try {
            // This check runs before anything is read from the buffer.
            if (startPointIsDuration && endPointIsDuration) {
                throw new Asn1Exception("interval cannot have two durations");
            }
            // [R]...
            if (inRecurringInterval)
                decodeRecurrenceToStr(buffer, sb);

            // startpoint: date, duration, date/duration, date&time, etc

            for (i=0; i<2; i++) {

                if ((startPointFormat & DURATION) != 0) {
                    decodeDurationToStr(buffer, sb);
                }
                else {
                    if ((startPointFormat & (CENTURY | YEAR | MONTH | WEEK | DAY)) != 0) {
                        decodeDateToStr(buffer, sb, startPointFormat);
                        // A 'T' is written only when the point carries both a date and a time.
                        if ((startPointFormat & Asn1PerTime.TIME_OF_DAY) != 0)
                            sb.append ('T');
                    }

                    if ((startPointFormat & Asn1PerTime.TIME_OF_DAY) != 0)
                        decodeTimeToStr(buffer, sb, startPointFormat);
                }

                if (i == 0) { // the first time
                    sb.append('/');
                    // set the 2nd point with the another format type flag
                    startPointFormat = endPointFormat;
                }
            }

            return sb.toString();
        }
        catch (IOException ex) {
            throw new Asn1Exception(ex.toString());
        }
    }



    /**
     * Minutes are only encoded when non-zero, so "+05:00" is encoded without minutes and decodes
     * as "+05".
     */
    private static void decodeTimeDiffToStr (
            Asn1PerDecodeBuffer buffer,
            StringBuffer sb)

        throws IOException, Asn1Exception {
        boolean minutesPresent = buffer.decodeBit();
        // The sign takes one bit, 0 for '+' and 1 for '-'. The minutes-present bit comes before it
        // on the wire, while the minutes value comes after the hours.
        int sign = (int)buffer.decodeConsWholeNumber (2);
        int hours   = (int)Asn1Integer.decodeValue(buffer,0,15);
        int minutes = 0;
        if (minutesPresent)
            minutes = (int)Asn1Integer.decodeValue(buffer, 1, 59);

        if (sign == 0)
            sb.append('+');
        else
            sb.append('-');
        appendWithLeadingZeroes(sb, hours, 2);

        if (minutesPresent) {
            sb.append (':');
            appendWithLeadingZeroes(sb, minutes, 2);
        }
    }

    /**
     * Reads hour, minutes, seconds and fraction in that order before writing text. The zone offset
     * is read last, after the text, which is still wire order since it comes last on the wire. UTC
     * wins over DIFF if both bits are set.
     */
    private static void decodeTimeToStr (
                                Asn1PerDecodeBuffer buffer,
                                StringBuffer sb,
                                int format)
        throws IOException, Asn1Exception {

        int  hours, minutes = 0, seconds = 0;
        long fraction = 0;

        hours = (int)Asn1Integer.decodeValue(buffer, 0, 24);

        if ((format & MINUTES) != 0)
            minutes = (int)Asn1Integer.decodeValue(buffer,0,59);

        if ((format & SECONDS) != 0)
            seconds = (int)Asn1Integer.decodeValue(buffer,0,60);

        if ((format & FRACTION) != 0) {
            // A set bit means the fraction exceeded 999 and was sent unconstrained.
            if (buffer.decodeBit())
                fraction = Asn1Integer.decodeValue(buffer);
            else
                fraction = Asn1Integer.decodeValue(buffer, 0, 999);
        }

        appendWithLeadingZeroes(sb, hours, 2);

        if ((format & MINUTES) != 0) {
            sb.append (':');
            appendWithLeadingZeroes(sb, minutes, 2);
        }

        if ((format & SECONDS) != 0) {
            sb.append (':');
            appendWithLeadingZeroes(sb, seconds, 2);
        }

        if ((format & FRACTION) != 0) {
            sb.append ('.');
            appendWithLeadingZeroes
                (sb, fraction, format & FRACTION);
        }

        if ((format & UTC) != 0)
            sb.append ('Z');
        else if ((format & DIFF) != 0)
            decodeTimeDiffToStr(buffer, sb);
    }

    /**
     * Return the time in one of the ISO 8601 string formats:
     * hh, hh:mm, hh:mm:ss, hh:mm:ss.nnn, hh:mmZ, hh:mm+hh,
     * hh:mm:ss.nnn-hh:mm, etc.
     * <P>
     * See the description for the similar decodeDate method above.
     * </P>
     */
    public static String decodeTime(
            Asn1PerDecodeBuffer buffer, int format)
        throws Asn1Exception {
        try {
            StringBuffer str = new StringBuffer(getDateTimeStrSize(format));
            decodeTimeToStr(buffer, str, format);
            return str.toString();
        } catch (IOException ex) {
            throw new Asn1Exception(ex.toString());
        }
    }

    //////////////////////////////////////////////////////////////

    private static int indexOfOrEnd(String str, char ch, int beg, int end) {
        // Returns end when ch does not occur in [beg, end). Example: '-' in "2010" with end 4
        // gives 4.
        int fnd = str.indexOf(ch, beg);
        if (fnd >= end || fnd == -1)
            fnd = end;
        return fnd;
    }

    /**
     * Each range is sent as its two-bit index followed by the year constrained to that range. For
     * example, 2010 is index 0 plus an offset within 2005..2020, and 1900 is index 2. Years from
     * 2277 to 9999 and from 0 to 1748 use index 3 and an unconstrained integer; years outside
     * 0..9999 are rejected.
     */
    private static void encodeYear(Asn1PerEncoder encoder, long yr)
            throws Asn1Exception, IOException {
        if (yr >= 2005) {
            if (yr <= 2020) {
                Asn1Integer.encodeValue(encoder, 0, 0, 3);
                Asn1Integer.encodeValue(encoder, yr, 2005, 2020);
            } else if (yr <= 2276) { //2021 .. 2276
                Asn1Integer.encodeValue(encoder, 1, 0, 3);
                Asn1Integer.encodeValue(encoder, yr, 2021, 2276);
            } else { // more than 2276
                if (yr > 9999)
                    throw new Asn1Exception("year out of range 0..9999.");
                Asn1Integer.encodeValue(encoder, 3, 0, 3);
                encoder.encodeInt(yr, true, false);
            }
        } else if (yr >= 1749){
            Asn1Integer.encodeValue(encoder, 2, 0, 3);
            Asn1Integer.encodeValue(encoder, yr, 1749, 2004);
        } else { // less than 1749
            if (yr < 0)
                throw new Asn1Exception("year out of range 0..9999.");
            Asn1Integer.encodeValue(encoder, 3, 0, 3);
            encoder.encodeInt(yr, true, false);
        }
    }

    ////////////////////////////////////////////////////////////////////////

    /**
     * Given a date value in one of the ISO 8601 string formats:
     *  yyyy-mm-dd, yyyy-ddd, yyyy-Www, ccC, etc., encode the value.
     * <P>Usage example:
     *   String idate = "1988-11-16";
     *   Asn1PerEncoder   buf;
     *   int  format = Asn1PerTime.DT_YEAR_MONTH_DAY;
     *
     *   Asn1PerTime.encodeDate (buf, idate, format);
     * </P>
     */
    public static void encodeDate(
            Asn1PerEncoder encoder,
            String         isoDate,
            int            format)
        throws Asn1Exception {
        try {
            // Only IOException is wrapped; NumberFormatException from parsing leaves the public
            // encode methods unchanged.
            encodeDate(encoder, isoDate, 0, isoDate.length(), format);
        }
        catch (IOException ex) {
            throw new Asn1Exception (ex.toString());
        }
    }

    /**
     * Parses and checks the whole date substring [beg, end) before the first bit is written. The
     * year, month or week, and day are then sent in the same order decodeDateToStr reads them.
     */
    private static void encodeDate(
                                Asn1PerEncoder encoder,
                                String    isoDate,
                                int       beg,
                                int       end,
                                int       format) throws Asn1Exception, IOException {

        int index;
        int         maxValForDay = 0;
        int         maxValueFor = 0;
        int         day = 0, monthOrWeek = 0;
        long   yearOrCentury;

        // Validate the value of the year or century field
        char ch = isoDate.charAt (beg);
        // A leading sign is stripped and remembered in ch; ch is '\0' when there is no sign.
        if (ch == '+' || ch == '-')
            beg = beg + 1;
        else
            ch = '\0';
        index = end - 1;

        // A trailing 'C' marks a century, and the digits run up to it. Otherwise the year runs up
        // to the first '-' or to end.
        if (isoDate.charAt(index) == 'C') {
            if ((format & CENTURY) == 0) {
                throw new Asn1Exception("Century designator not expected");
            }
        } else {
            if ((format & CENTURY) != 0) {
                throw new Asn1Exception("Century designator expected");
            }
            index = indexOfOrEnd(isoDate, '-', beg, end);
        }
        // Long.parseLong throws NumberFormatException on an empty or non-digit year.
        yearOrCentury = Long.parseLong
            (isoDate.substring(beg, index));

        if (ch == '-') { // negative
            yearOrCentury = -yearOrCentury;
        }

        int length = index - beg;
        boolean yearFormat = (format & YEAR) != 0;
        int maxYrOrCenturyFor = yearFormat ? 9999 : 99;
        int minYrOrCenturyFor = yearFormat ? 4 : 2;
        String label = yearFormat ? "year" : "century";

        // A leading zero is only allowed to reach the minimum width, so "0988" passes and "01988"
        // fails.
        if (length > minYrOrCenturyFor && isoDate.charAt(beg) == '0') {
            throw new Asn1Exception
                ("leading zero not allowed or too many leading zeros");
        }

        // With ANY the value must lie outside the standard range, and positive values need an
        // explicit '+', e.g. "+12345". Without ANY, neither a sign nor a value above 9999 (or 99
        // for a century) is allowed.
        if ((format & ANY) != 0 && (format & (YEAR | CENTURY)) != 0) {
            // Non-standard usage.
            if (yearOrCentury >= 0 && yearOrCentury <= maxYrOrCenturyFor) {
                throw new Asn1Exception ("year out of range 100000...");
            }
            else if (ch == '\0' && yearOrCentury > maxYrOrCenturyFor) {
                throw new Asn1Exception ("leading '+' required for "
                                                + label + " > "
                                                + maxYrOrCenturyFor);
            }

        } else { // Standard usage.
            if (yearOrCentury < 0) {
                throw new Asn1Exception ("negative " + label + " not expected");
            } else if (ch == '+') {
                throw new Asn1Exception ("leading sign not allowed");
            } else if (yearOrCentury > maxYrOrCenturyFor) {
                throw new Asn1Exception (label + " > " + maxYrOrCenturyFor);
            }
        }

        if ((format & (YEAR | CENTURY)) != 0 ) {
            if (length < minYrOrCenturyFor)
                throw new Asn1Exception (label + " requires at least "
                                         + minYrOrCenturyFor + " digits");
        }

        // index pointed at the 'C', so this moves it to end.
        if ((format & CENTURY) != 0)
            index += 1; // skip the 'C' character

        // Validate the value for the month or week field

        if ((format & (MONTH | WEEK)) != 0) {
            boolean monthFormat = (format & MONTH) != 0;
            maxValueFor = 53;
            // '-' separator, plus the 'W' designator for weeks
            int     separatorChars = 2;
            int  digitNumFor = 2;
            String  monthOrWeekStr = "week";

            if (monthFormat) {
                maxValueFor = 12;
                separatorChars = 1;
                digitNumFor = 2;
                monthOrWeekStr = "month";
            }

            // The minimum length counts the '-', the 'W' for weeks, and two digits: "-05" for a
            // month, "-W05" for a week.
            if ((end - index) < (digitNumFor + separatorChars))
                throw new Asn1Exception ("string ends unexpectedly at "
                                                + monthOrWeekStr);
            if (isoDate.charAt(index++) != '-')
                throw new Asn1Exception ("expected '-' separator");
            if (!monthFormat && isoDate.charAt(index++) != 'W')
                throw new Asn1Exception ("week designator 'W' expected");

            monthOrWeek = parseInt(isoDate, index, index + digitNumFor, false);
            index += digitNumFor;

            if (monthOrWeek < 1 || monthOrWeek > maxValueFor)
                throw new Asn1Exception ("bad value for " + monthOrWeekStr);
        }

        // Validate the value for the day field

        if ((format & DAY) != 0) {
            int     digitNumFor = 3;
            if ((format & MONTH) != 0) {
                maxValForDay = 31;  // dd
                digitNumFor = 2;
            } else if ((format & WEEK) != 0) {
                maxValForDay = 7;   // n
                digitNumFor = 1;
            } else {
                maxValForDay = 366; // nnn
            }

            // Needs the '-' plus 2, 1 or 3 day digits for day of month, day of week, or day of
            // year.
            if ((end - index) < (digitNumFor +1))
                throw new Asn1Exception ("string ends unexpectedly at day");
            if (isoDate.charAt(index++) != '-')
                throw new Asn1Exception ("expected '-' separator");

            day = parseInt(isoDate, index, index + digitNumFor, false);
            index += digitNumFor;
        }

        // Any text left after the last expected field is rejected.
        if (index < end)
            throw new Asn1Exception ("unexpected input for date");

        // encode year or century
        if ((format & ANY) != 0)
            encoder.encodeInt(yearOrCentury, true, false);
        else if ((format & CENTURY) != 0)
            Asn1Integer.encodeValue(encoder, yearOrCentury, 0, 99);
        else if ((format & YEAR) != 0)
            encodeYear(encoder, yearOrCentury);

        // encode month or week
        if ((format & (MONTH | WEEK)) != 0)
            Asn1Integer.encodeValue(encoder, monthOrWeek, 1, maxValueFor);

        // encode day
        if ((format & DAY) != 0)
            Asn1Integer.encodeValue(encoder, day, 1, maxValForDay);
    }


    /**
     * The string is split at the first 'T', and the same format drives both halves.
     */
    private static void encodeDateTime(
                                Asn1PerEncoder encoder,
                                String    isoDateTime,
                                int       beg,
                                int       end,
                                int       format)
        throws Asn1Exception, IOException {
        int index = indexOfOrEnd(isoDateTime, 'T', beg, end);
        if (index != end) {
            encodeDate(encoder, isoDateTime, beg, index, format);
            encodeTime(encoder, isoDateTime, index + 1, end, format);
        }
        else
            throw new Asn1Exception("Missing time separator 'T'");
    }

    /**
     * @param isoDateTime the string date and time,
     *     in ISO 8601 format: yyyy-mm-ddThh:mm:ss, yyyy-mm-ddThh:mm, etc.
     * <P>Usage example:
     * String idatetime = "1988-09-19T10:21";
     * Asn1PerEncoder buf;
     * int format =  Asn1PerTime.DT_YEAR_MONTH_DAY |
     *             Asn1PerTime.HOURS |
     *             Asn1PerTime.MINUTES;
     *
     * Asn1PerTime.encodeDateTime (buf, idatetime, format);
     * </P>
     */
    public static void encodeDateTime(
                            Asn1PerEncoder   encoder,
                            String    isoDateTime, int format)
        throws  Asn1Exception {
        try {
            encodeDateTime(encoder, isoDateTime, 0, isoDateTime.length(), format);
        }
        catch (IOException ex) {
            throw new Asn1Exception(ex.toString());
        }
    }

    private static void encodeDuration(Asn1PerEncoder encoder,
                            String isoDuration, int beg, int end)
        throws Asn1Exception, IOException {
        int idx;
        char[] str = new char[end - beg];
        isoDuration.getChars(beg, end, str, 0);

        // Fields: years, months, weeks, days, hours, minutes, seconds,
        // fraction digit count (7) and fraction value (8).
        // The count and value of the fraction share one presence bit.

        int          idxisoduration;
        long         intpart;
        int          i;
        long         len;
        long[]       fieldValues = new long[9];
        boolean[]    fieldPresence = new boolean[9];

        // Scanning starts after the leading 'P'.
        idxisoduration = 1;
        if (str[0] != 'P') {
            throw new Asn1Exception("Duration must begin with 'P'");
        }

        len = str.length;
        // Parses fields in the order Y, M, W, D, then T, H, M, S, with i as the index of the next
        // expected field. The loop ends after a weeks field or after a fraction, because nothing
        // may follow either of them. A 'T' found while i <= 4 moves i straight to the hours slot.
        for (i=0; i<7 && !(fieldPresence[7] || fieldPresence[2])
                && idxisoduration < len; ++i) {
            if (i == 4 && str[idxisoduration] != 'T')
                throw new Asn1Exception("Expected T separator in duration");
            intpart = 0;
            if (i <= 4 && str[idxisoduration] == 'T') {
                i = 4;
                ++idxisoduration;
            }
            while (idxisoduration < len &&
                '0' <= str[idxisoduration] && str[idxisoduration] <= '9') {
                int digit = str[idxisoduration++] - '0';
                // A 0 digit is refused while the value so far is still zero. This rejects "P01D"
                // and also a lone zero such as "P0D".
                if (intpart == 0 && digit == 0) {
                    throw new Asn1Exception("leading zero not allowed");
                }
                intpart = intpart * 10 + digit;
            }
            // A '.' or ',' after the digits starts the fraction. The digit count goes into slot 7
            // and the value into slot 8, e.g. "PT1.25S" gives seconds 1, count 2, value 25. The
            // whole part still belongs to the field whose suffix follows.
            if (idxisoduration < len && (str[idxisoduration] == '.' || str[idxisoduration] == ',')) {
                ++idxisoduration;    /* point fractional part to next idx */
                /* the fraction is kept in the last two fields: its digit
                 * count and its value.  The loop ends after a fraction
                 * has been read.
                 */
                fieldPresence[8] = true;
                fieldPresence[7] = true;
                fieldValues[8] = 0;
                fieldValues[7] = 0;
                while (idxisoduration < len &&
                    '0' <= str[idxisoduration] && str[idxisoduration] <= '9') {
                    fieldValues[7] += 1;
                    fieldValues[8] = fieldValues[8] * 10 + (str[idxisoduration++] - '0');
                }
            }
            int j = i;
            for (i = j; i < 7; i++) {
                // Passing the days slot without having seen 'T' means a time suffix with no
                // separator, e.g. "P5H" is rejected here. The same scan keeps month 'M' and minute
                // 'M' apart by position: "P1M" is months, "PT1M" is minutes.
                if (j < 4 && i == 4)  // Is a 'T' required?
                    throw new Asn1Exception("Expected T separator in duration");
                if (idxisoduration < len && str[idxisoduration] == DURATION_SUFFIX[i])
                    break;
            }
            if (i < 7) {
                fieldPresence[i] = true;
                fieldValues[i] = intpart;
            } else {
                throw new Asn1Exception("Incorrect duration suffix");
            }
            // A weeks field may not follow years or months, and the loop ends right after weeks,
            // so nothing can follow it either.
            if (i == 2 && (fieldPresence[0] || fieldPresence[1]))
                throw new Asn1Exception(
                "durations with weeks cannot have other fields");
            ++idxisoduration;
        }

        // Rejects any text left after the last field the loop accepted.
        if (idxisoduration != len)
            throw new Asn1Exception("duration does not end when expected");

        // Only eight presence bits go on the wire; the decoder gives the fraction value the same
        // presence as its digit count.
        for (idx=0; idx< 8; idx++)
            encoder.encodeBit(fieldPresence[idx]);

        /* now encode the values */
        for (i = 0; i< 9; ++i) {
            if (fieldPresence[i]) {
                // A value above its root maximum is flagged with a leading 1 bit and sent as an
                // unconstrained integer. Otherwise it is sent constrained from 0, or from 1 for
                // the fraction count and value. The decoder reads the same bit and the same bounds.
                boolean overflow = fieldValues[i] > DUR_EXT_ROOT_MAX_VAL[i];
                encoder.encodeBit(overflow);
                if (overflow) {
                    encoder.encodeInt(fieldValues[i], true, false);
                }
                else {
                    Asn1Integer.encodeValue(encoder, fieldValues[i],
                        (i < 7)? 0 : 1, DUR_EXT_ROOT_MAX_VAL[i]);
                }
            }
        }
    }

    /**
     * @param isoDuration the string xml duration, in ISO 8601 format:
     * P1Y2M3DT4H5M6S, PT10H30M, P2W, etc.
     * <P>See <a href="http://www.w3.org/TR/xmlschema11-2/#duration">
     * XML duration datatype</a>.</P>
     * <P>Usage example:
     * String durationStr = "P1Y2M6DT10H20M35S";
     * Asn1PerEncoder buf;
     *
     * Asn1PerTime.encodeDuration (buf, durationStr, false);
     * </P>
     */
    public static void encodeDuration (
            Asn1PerEncoder encoder, String isoDuration,
            boolean inRecurringInterval)
        throws Asn1Exception {
        int beg = 0;

        try {
            if (inRecurringInterval)
                beg = encodeRecurrence(encoder, isoDuration);

            encodeDuration(encoder, isoDuration, beg, isoDuration.length());
        }
        catch (IOException ex) {
            throw new Asn1Exception(ex.toString());
        }
    }


    // parse the recurrence and encode it, return the index into recurr following the '/'
    private static int encodeRecurrence(Asn1PerEncoder encoder, String isoInterval)

        throws Asn1Exception, IOException {
        // Returns the index just past the '/'. A count, if present, is sent after a 1 bit as an
        // unconstrained integer, e.g. "R5/..." sends 1 then 5. "R/..." sends a single 0 bit.
        if (isoInterval.charAt(0) == 'R') {
            int end = isoInterval.length();
            int idx = indexOfOrEnd(isoInterval, '/', 1, end );
            if (idx != end) {
                if (idx >= 2) {
                    // "R05/" is rejected; "R0/" is rejected as well.
                    if (isoInterval.charAt(1) == '0')
                        throw new Asn1Exception
                            ("leading zero not allowed on recurrence");
                    int rptc = parseInt(isoInterval, 1, idx, false);
                    encoder.encodeBit (true);   // R-Present
                    encoder.encodeInt (rptc, true, false);
                } else {
                    encoder.encodeBit(false);   // R-Not-Present
                }
                idx = idx + 1; // skip over the / separator
            } else {
                throw new Asn1Exception ("missing / after recurrences");
            }
            return idx;
        } else {
            throw new Asn1Exception ("Recurring interval should begin with R");
        }
    }

    /**
     * @param isoInterval the string time interval,
     *     in ISO 8601 format:
     *         Date/Date, Date/Duration, Duration/Date, etc.
     *         [R]...startOfInterval.../...endOfInterval...
     * <P>encodeIntervalSE uses the format for both the start and the end
     *   point; encodeIntervalSD and encodeIntervalDE pair the format with
     *   a duration, e.g. format = DT_YEAR_MONTH_DAY | HOURS | MINUTES.
     * </P>
     */
    public static void encodeIntervalSE(
                            Asn1PerEncoder   encoder,
                            String    isoInterval,
                            boolean   inRecurringInterval,
                            int       format) throws Asn1Exception {
        encodeInterval(encoder, isoInterval, inRecurringInterval, format, format);
    }

    public static void encodeIntervalSD(
                            Asn1PerEncoder   encoder,
                            String    isoInterval,
                            boolean   inRecurringInterval,
                            int       format) throws Asn1Exception {
        encodeInterval(encoder, isoInterval, inRecurringInterval, format, DURATION);
    }

    public static void encodeIntervalDE(
                            Asn1PerEncoder   encoder,
                            String    isoInterval,
                            boolean   inRecurringInterval,
                            int       format)
        throws  Asn1Exception {
        encodeInterval(encoder, isoInterval, inRecurringInterval, DURATION, format);
    }

    private static void encodeInterval(
                            Asn1PerEncoder   encoder,
                            String         isoInterval,
                            boolean        inRecurringInterval,
                            int            startPointFormat,
                            int            endPointFormat)
        throws  Asn1Exception {

        int          idx, end, beg= 0;
        boolean      startPointIsDuration, endPointIsDuration;

        try {
            // [Rn]...
            end = isoInterval.length();
            if (inRecurringInterval)
                beg = encodeRecurrence(encoder, isoInterval);

            // find the '/' index
            idx = indexOfOrEnd(isoInterval, '/', beg, end);
            // Takes the first '/' after any recurrence prefix, so the start point cannot contain
            // one.
            if (idx == end) {
                throw new Asn1Exception("interval missing '/' separator");
            }

            // startpoint: date, duration, date/duration, date&time, etc

            startPointIsDuration = (startPointFormat & DURATION) != 0;
            endPointIsDuration   = (endPointFormat   & DURATION) != 0;
            
            // This is checked after any recurrence has already been written to the encoder.
            if (startPointIsDuration && endPointIsDuration) {
                throw new Asn1Exception("intervals cannot have two durations");
            }

            encodeDurationOrPoint(encoder, isoInterval, beg, idx, startPointFormat);

            encodeDurationOrPoint(encoder, isoInterval, idx+1, end, endPointFormat);
        }
        catch (IOException ex) {
            throw new Asn1Exception(ex.toString());
        }
    }

    private static void encodeDurationOrPoint(
                                Asn1PerEncoder encoder,
                                String    isoInterval,
                                int       beg,
                                int       end,
                                int       pointFormat)
                                throws  Asn1Exception, IOException {
        // A point with neither date nor time bits is handled as a time of day.
        if ((pointFormat & DURATION) != 0) {
            encodeDuration(encoder, isoInterval, beg, end);
        } else {
            boolean hasDate = (pointFormat & (CENTURY | YEAR | MONTH | WEEK | DAY)) != 0;
            boolean hasTOD = (pointFormat & TIME_OF_DAY) != 0;
            if (hasDate && hasTOD) {
                encodeDateTime(encoder, isoInterval, beg, end, pointFormat);
            } else if (hasDate) {
                encodeDate(encoder, isoInterval, beg, end, pointFormat);
            } else {
                encodeTime(encoder, isoInterval, beg, end, pointFormat);
            }
        }
    }

    // parse the timediff in ISO 8601 format and encode it.
    private static void encodeTimeDiff(
                                Asn1PerEncoder encoder,
                                String isoDifferential, int beg, int end)
        throws Asn1Exception, IOException {
        // The sign is mandatory and hours are exactly two digits from 0 to 15. An optional ":mm"
        // must then run exactly to end.
        int          index = beg;
        boolean      minutesPresent = false;
        int          hour, minute = 0;
        boolean     sign = false;

        char ch = isoDifferential.charAt(index++);

        if (ch == '-')
            sign = true;
        else if (ch != '+')
            throw new Asn1Exception
                ("timezone diff require sign");

        hour = parseInt(isoDifferential, index, index+2, false);
        if (hour > 15)
            throw new Asn1Exception
                ("timezone diff hours out of range -15..15");
        index += 2;

        if (index < end) {
            if (isoDifferential.charAt(index++) != ':')
                throw new Asn1Exception
                    ("only colon should follow 2 digit hour");
            if ((end - index) != 2)
                throw new Asn1Exception
                    ("timezone diff requires two digits for minutes");
            minute = parseInt
                (isoDifferential, index, end, false);
            // A zero minute is dropped, which keeps the decoded minute range at 1..59.
            if (minute > 0)
                minutesPresent = true;
            if (minute > 59)
                throw new Asn1Exception
                    ("timezone minutes out of range 0..59");
        }

        encoder.encodeBit(minutesPresent);
        encoder.encodeConsWholeNumber(sign ? 1 : 0, 2);
        Asn1Integer.encodeValue(encoder, hour, 0, 15);
        if (minutesPresent)
            Asn1Integer.encodeValue(encoder, minute, 1, 59);
    }

    // parse the time of day in ISO 8601 format and encode it.
    private static void encodeTime(
                                Asn1PerEncoder   encoder,
                                String    isoTime, int beg, int end, int format)
                                throws Asn1Exception, IOException {
        // Every field is fixed width: two digits each for hour, minute and second, and fractlen
        // digits for the fraction.
        int          index = beg;
        int          hour, minute = 0, seconds = 0, fractlen = 0;
        long         fraction = 0;

        hour = parseInt(isoTime, index, index+2, false);
        if (hour > 24) {
            throw new Asn1Exception("hour > 24");
        }
        index += 2;

        if ((format & MINUTES) != 0) {
            if (isoTime.charAt(index++) != ':')
                throw new Asn1Exception
                    ("expected minutes");
            minute = parseInt(isoTime, index, index+2, false);
            if (minute > 59)
                throw new Asn1Exception("minute > 59");
            index += 2;
        }

        if ((format & SECONDS) != 0) {
            if (isoTime.charAt(index++) != ':')
                throw new Asn1Exception
                    ("expected seconds");
            seconds = parseInt(isoTime, index, index+2, false);
            if (seconds > 60)
                throw new Asn1Exception
                    ("second > 60");
            index += 2;
        }

        if ((format & FRACTION) != 0) {
            fractlen = format & FRACTION;
            char ch = isoTime.charAt(index++);
            if (ch == '.' || ch == ',') {
                // Exactly fractlen digits are taken after the '.' or ','. Long.parseLong throws
                // NumberFormatException if they are not all digits.
                fraction = Long.parseLong(isoTime.substring(index, index + fractlen));
                index += fractlen;
            } else {
                throw new Asn1Exception
                    ("expected fraction");
            }
        }

        // Hour 24 and second 60 are accepted above. With UTC only the 'Z' at the current position
        // is checked; with DIFF the rest of the string is parsed as the offset.
        if ((format & UTC) != 0) {
            if (isoTime.charAt(index) != 'Z')
                throw new Asn1Exception
                    ("expected UTC designation 'Z'");
        }

        // encode hours, minutes, seconds, fraction
        Asn1Integer.encodeValue(encoder, hour, 0, 24);

        if ((format & MINUTES) != 0)
            Asn1Integer.encodeValue(encoder, minute, 0, 59);

        if ((format & SECONDS) != 0)
            Asn1Integer.encodeValue(encoder, seconds, 0, 60);

        if ((format & FRACTION) != 0) {
            // Mirrors the extension bit the decoder reads: fractions above 999, only possible with
            // more than three digits, go unconstrained.
            boolean overflow = fraction > 999;
            encoder.encodeBit(overflow);
            if (overflow) {
                encoder.encodeInt(fraction, true, false);
            }
            else {
                Asn1Integer.encodeValue(encoder, fraction, 0, 999);
            }
        }

        // encode timezone diff
        if ((format & DIFF) != 0)
            encodeTimeDiff(encoder, isoTime, index, end);
    }

    /**
     * @param isoTime the string time in ISO 8601 format:
     *     hh, hh:mm, hh:mm:ss, hh:mm:ss.nnn, hh:mmZ, hh:mm+hh,
     *     hh:mm:ss.nnn-hh:mm, etc.
     * <P>See the encodeDate method above for similar implementation.
     * </P>
     */
    public static void encodeTime(
                            Asn1PerEncoder   encoder,
                            String    isoTime, int format)
        throws  Asn1Exception {
        try {
            encodeTime(encoder, isoTime, 0, isoTime.length(), format);
        }
        catch (IOException ex) {
            throw new Asn1Exception(ex.toString());
        }
    }


    ////////////////////////////////////////////////////////////////////////

    /**
     * Parses an unsigned integer in the specified string, starting at the
     * from index (inclusive) and ending at the to index (exclusive).
     * A non-digit character or an overflow of the result is signalled
     * by a thrown NumberFormatException.
     */
    private static int parseInt(String str, int from, int to,
                                boolean allowMIN_VALUE) {
        // Parses [from, to) as an unsigned decimal; an empty range gives 0. Example: "0930" from 0
        // to 2 gives 9.
        int result = 0;

        for (int index = from; index < to; ++index) {
            int ch = str.charAt(index);
            if ('0' <= ch && ch <= '9') {
                ch = ch - 0x30;
                result = result * 10 + ch;
                // A negative result means the multiply wrapped past Integer.MAX_VALUE.
                if (result < 0) {
                    if (allowMIN_VALUE
                        && result == Integer.MIN_VALUE
                        && from == to) {
                        break;
                    }
                    else {
                        throw new NumberFormatException
                            ("value outside range of int");
                    }
                }
            }
            else // ch < '0' || ch > '9'
                throw new NumberFormatException("" + ((char)ch));
        }

        return result;
    }
}
