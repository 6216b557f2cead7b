package com.solnero.asn1j.runtime;

/**
 * Base class of CHOICE types. choiceID is the 1-based number of the selected alternative and
 * element its value; subclasses write the index and the value (X.691 clause 23).
 */
public abstract class Asn1Choice extends Asn1Type {

    protected int choiceID;
    protected Asn1Type element;

    public Asn1Type getElement() {
        return element;
    }

    public void setElement(int id, Asn1Type element) {
        choiceID = id;
        this.element = element;
    }

    public abstract String getElemName();
}
