package com.solnero.asn1j.runtime;

/**
 * Thrown for a CHOICE whose selected alternative is unknown: on encode for an unset or foreign
 * choiceID, on decode for an index out of the root range.
 */
public class Asn1InvalidChoiceOptionException extends Asn1Exception {

    public Asn1InvalidChoiceOptionException() {
        super("invalid choice option");
    }

    public Asn1InvalidChoiceOptionException(Asn1PerDecodeBuffer buffer, int index) {
        super("invalid choice index " + index + " at bit " + buffer.getBitOffset());
    }
}
