/*
 * Asn1Exception subtype with no members, told apart only by its type.
 */
package com.solnero.asn1j.runtime;

public class Asn1TagMatchFailedException extends Asn1Exception {
}
