package com.solnero.asn1j.runtime;

/**
 * ASN.1 UTCTime, universal tag 23, sent as a VisibleString. The value is taken as given, with
 * no check of its form.
 */
public class Asn1UTCTime extends Asn18BitCharString {

    /**
     * @param flag not used
     */
    public Asn1UTCTime(boolean flag) {
        super((short) 23);
    }

    public Asn1UTCTime(String value) {
        super(value, (short) 23);
    }
}
