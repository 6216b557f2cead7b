/*
 * Declares an unchecked exception built from a message or from a numeric code, and a checked
 * exception whose message is a boolean's text.
 */
package com.solnero.asn1j.runtime;

/**
 * Holder of the two exception types thrown by Asn1RunTimeMsgs.
 */
class Asn1RunTime {

    static class CException extends RuntimeException {

        CException(String message) {
            super(message);
        }

        CException(int code) {
            super("run-time error " + code);
        }
    }

    static class GoodException extends Exception {

        GoodException(boolean status) {
            super(String.valueOf(status));
        }
    }
}
