package com.solnero.asn1j.runtime;

/**
 * An ASN.1 tag: class, form (primitive or constructed) and number. PER writes no tags; types
 * keep one only to name themselves.
 */
public class Asn1Tag {

    public final short mClass;
    public final short mForm;
    public final int mIDCode;

    public Asn1Tag(short tagClass, short form, int idCode) {
        mClass = tagClass;
        mForm = form;
        mIDCode = idCode;
    }
}
