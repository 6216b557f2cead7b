/*
 * Variable-width character string that passes type code 20 from both constructors.
 */
package com.solnero.asn1j.runtime;

public class Asn1T61String extends Asn1VarWidthCharString {
    public Asn1T61String() { super ((short) 20); }
    public Asn1T61String(String value) { super (value, (short) 20); }
}
