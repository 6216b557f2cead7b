package com.solnero.asn1j.runtime;

/**
 * Java source code definition of the ASN.1 BMPString character string
 * class.
 * 
 */
public class
Asn1BMPString extends Asn1CharString
{

	/**
	 * Each BMPString character takes 16 bits; both width arguments below use this value.
	 */
	public static final int BITSPERCHAR = 16;

    public Asn1BMPString() {
    	// 30 is the ASN.1 universal tag number for BMPString.
    	super((short)30);
    }

    public Asn1BMPString(String value) {
    	super(value, (short)30);
    }

    public void
    decode (Asn1PerDecodeBuffer pb)
	throws Asn1Exception, java.io.IOException
    {
	decode (pb, BITSPERCHAR, BITSPERCHAR, null);
    }

    public void
    decode (Asn1PerDecodeBuffer pb, Asn1CharSet chSet)
	throws Asn1Exception, java.io.IOException
    {
	decode (pb, BITSPERCHAR, BITSPERCHAR, chSet);
    }

    /**
     * Passes the caller's size bounds through, keeping the fixed 16-bit widths.
     */
    public void
    decode (Asn1PerDecodeBuffer pb, Asn1CharSet chSet,
	    long sizeLowerBound, long sizeUpperBound)
	throws Asn1Exception, java.io.IOException
    {
	decode (pb, BITSPERCHAR, BITSPERCHAR, chSet,
		sizeLowerBound, sizeUpperBound);
    }

    public void
    encode (Asn1PerEncodeBuffer pb)
	throws Asn1Exception, java.io.IOException
    {
	encode (pb, BITSPERCHAR, BITSPERCHAR, null);
    }

    public void
    encode (Asn1PerEncodeBuffer pb, Asn1CharSet chSet)
	throws Asn1Exception, java.io.IOException
    {
	encode (pb, BITSPERCHAR, BITSPERCHAR, chSet);
    }

    public void
    encode (Asn1PerEncodeBuffer pb, Asn1CharSet chSet,
	    long sizeLowerBound, long sizeUpperBound)
	throws Asn1Exception, java.io.IOException
    {
	encode (pb, BITSPERCHAR, BITSPERCHAR, chSet,
		sizeLowerBound, sizeUpperBound);
    }
    
    /**
     * Encodes into the stream's own buffer first and then writes that buffer out; the other stream
     * overloads follow the same two steps.
     */
    public void
    encode (Asn1PerOutputStream os)
    throws Asn1Exception, java.io.IOException
{
	encode (os.mBuffer, BITSPERCHAR, BITSPERCHAR, null);
	os.writeBuffer(false);
}

public void
encode (Asn1PerOutputStream os, Asn1CharSet chSet)
throws Asn1Exception, java.io.IOException
{
	encode (os.mBuffer, BITSPERCHAR, BITSPERCHAR, chSet);
	os.writeBuffer(false);	
}

public void
encode (Asn1PerOutputStream os, Asn1CharSet chSet,
	    long sizeLowerBound, long sizeUpperBound)
throws Asn1Exception, java.io.IOException
{
	encode (os.mBuffer, BITSPERCHAR, BITSPERCHAR, chSet,
		sizeLowerBound, sizeUpperBound);
	os.writeBuffer(false);
}

}
