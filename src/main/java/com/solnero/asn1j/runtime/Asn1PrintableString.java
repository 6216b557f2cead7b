package com.solnero.asn1j.runtime;

/** 
 * Printable string type.
 */
public class Asn1PrintableString extends Asn18BitCharString {

/**
 * The default constructor.
 */
 public Asn1PrintableString () {
	// Both constructors pass the same value 19 to the base class, so keep them matching.
	super ((short) 19);
 }

/**
 * Constructor with an initial value.
 *
 * @param value     Initial value.
 */
 public Asn1PrintableString (String value) {
	super (value, (short) 19);
 }

} // End of Asn1PrintableString
