/*
 * Exception whose constructor always passes the fixed message "IORD" upward.
 */
package com.solnero.asn1j.runtime;

public class Asn1SeqOrderException extends Asn1Exception {

    public Asn1SeqOrderException() {
        super ("IORD");
    }
}
