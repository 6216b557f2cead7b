package com.solnero.asn1j.runtime;

/**
 * Java source code definition of the
 * CHARACTER_STRING_identification_syntaxes ASN.1 SEQUENCE.
 * 
 */
public class
Asn1CHARACTER_STRING_identification_syntaxes extends Asn1Type
{

    public Asn1ObjectIdentifier abstract_;
    public Asn1ObjectIdentifier transfer;

    public
    Asn1CHARACTER_STRING_identification_syntaxes()
    {
	// Both fields start null; encode throws until abstract_ and transfer are set.
	init();
    }


    public
    Asn1CHARACTER_STRING_identification_syntaxes(Asn1ObjectIdentifier abstract_,
										Asn1ObjectIdentifier transfer)
    {
		this.abstract_ = abstract_;
		this.transfer = transfer;
    }

    public Asn1CHARACTER_STRING_identification_syntaxes (int [] abs, int [] trans)
    {
      this.abstract_ = new Asn1ObjectIdentifier (abs);
      this.transfer = new Asn1ObjectIdentifier (trans);
    }
	
    public void
    init ()
    {
		abstract_ = null;
		transfer = null;
    }


    public void
    decode (Asn1PerDecodeBuffer pb)
	throws Asn1Exception, java.io.IOException
    {
        init ();

        // No presence bits here: both required components are read in fixed order, abstract_
        // first.
        abstract_ = new Asn1ObjectIdentifier();
        abstract_.decode (pb);

        transfer = new Asn1ObjectIdentifier();
        transfer.decode (pb);
    }


    public void
    encode (Asn1PerEncodeBuffer pb)
	throws Asn1Exception, java.io.IOException
    {
        // Same order as decode; a null component throws, and transfer is checked only after
        // abstract_ has been written.
        if (abstract_ != null) {
            abstract_.encode (pb);
        }
        else {
            throw new Asn1MissingRequiredException ("abstract_");
        }

        if (transfer != null) {
            transfer.encode (pb);
        }
        else {
            throw new Asn1MissingRequiredException ("transfer");
        }
    }

}
