package com.solnero.asn1j.runtime;

/**
 * Java source code definition of an ASN.1 Boolean data type.
 * 
 */
public class
Asn1Boolean extends Asn1Type
{
    public static final Asn1Boolean TRUE_VALUE = new Asn1Boolean(true);
    public static final Asn1Boolean FALSE_VALUE = new Asn1Boolean(false);
    public transient boolean value;
    
    public
    Asn1Boolean()
    {
    	value = false;
    }

    public
    Asn1Boolean (boolean value)
    {
	this.value = value;
    }

    public void
    decode (Asn1PerDecodeBuffer pb)
	throws Asn1Exception, java.io.IOException
    {
	// A PER BOOLEAN is exactly one bit, read here and written by encode.
	value = pb.decodeBit ();
    }


    public void
    encode (Asn1PerEncodeBuffer pb)
	throws Asn1Exception, java.io.IOException
    {
	pb.encodeBit (value);
    }


    public boolean
    equals (boolean val)
    {
	return value == val;
    }


    public boolean
    equals (Object obj)
    {
	// Compares only the value field; the argument must be an Asn1Boolean.
	return value == ((Asn1Boolean)obj).value;
    }
    
    public void
    encode (Asn1PerOutputStream os)
	throws Asn1Exception, java.io.IOException
    {
		// Same one-bit encoding, built in the stream's buffer before that buffer is written out.
		os.mBuffer.encodeBit (value);
		os.writeBuffer(false);
    }

}
