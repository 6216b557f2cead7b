package com.solnero.asn1j.runtime;

/**
 * Base class for ASN.1 types holding a list of elements.
 * 
 */
public class
Asn1ArrayType extends Asn1Type
{

    /**
     * The element list.
     */
    public transient ArrayList element;

    public Asn1ArrayType()
    {
		element = new ArrayList();
    }


    public Asn1ArrayType (Asn1Type [] values)
    {
	this();
	for (int i = 0; i<values.length; i++) {
	    element.add (values[i]);
	}
    }


    
    /**
     * Add an element to the array.
     */
    public void
    add (Asn1Type aType)
    {
		element.add (aType);
    }


    /**
     * Return the size of the array.
     * @return  Size of the array.
     */
    public int
    size ()
    {
		// A null element list counts as size 0 rather than throwing.
		return (element != null) ? element.size() : 0;
    }


    /**
     * Returns a java native array of the element vector.
     */
    public Asn1Type [] toArray()
    {
		// Sized exactly to the list, so copyToArray writes no null terminator.
		Asn1Type [] a = new Asn1Type [element.size()];
		element.copyToArray(a);
		
		return a;

    }

    /**
     * Compare two Asn1ArrayType sequences.
     */
    public boolean
    equals (Object value)
    {
		boolean result = false;
		Asn1ArrayType tmp = (Asn1ArrayType)value;
		int count = this.element.size();
		
		// Lists of different length are unequal; otherwise elements are compared pairwise in
		// order, and the first mismatch ends the loop.
		if (count == tmp.element.size()) {
		    result = true;
		    for (int i = 0; i < count && result; i++)
			result = this.element.get(i).equals (tmp.element.get(i));
		}
	
		return result;
    }

}
