package com.solnero.asn1j.runtime;

/**
 * An alphabet given as a string of its characters in ascending code order.
 */
public class Asn1DiscreteCharSet extends Asn1CharSet {

    private final String chars;

    public Asn1DiscreteCharSet(String chars) {
        this.chars = chars;
    }

    public int getNumChars() {
        return chars.length();
    }

    public int getCharIndex(int ch) {
        return chars.indexOf(ch);
    }

    public int getCharAtIndex(int index) {
        return chars.charAt(index);
    }

    public int getMaxValue() {
        return chars.charAt(chars.length() - 1);
    }
}
