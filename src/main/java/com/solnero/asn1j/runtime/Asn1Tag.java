package com.solnero.asn1j.runtime;

/**
 * An ASN.1 tag: class, form (primitive or constructed) and number. PER writes no tags; types
 * keep one only to name themselves, and nothing reads its parts, so they are not kept.
 */
public class Asn1Tag {

    public Asn1Tag(short tagClass, short form, int idCode) {
    }
}
