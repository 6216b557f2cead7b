package com.solnero.asn1j.runtime;

/**
 * Java source code definition of the
 * CHARACTER_STRING_identification_context_negotiation ASN.1 SEQUENCE.
 * 
 */
public class
Asn1CHARACTER_STRING_identification_context_negotiation extends Asn1Type
{

    public Asn1Integer presentation_context_id;
    public Asn1ObjectIdentifier transfer_syntax;

    public
    Asn1CHARACTER_STRING_identification_context_negotiation()
    {
	// Both fields start null, so encode throws until both are set.
	init();
    }


    public
    Asn1CHARACTER_STRING_identification_context_negotiation(Asn1Integer presentation_context_id,
										Asn1ObjectIdentifier transfer_syntax)
    {
		this.presentation_context_id = presentation_context_id;
		this.transfer_syntax = transfer_syntax;
    }

    /**
     * Wraps a raw integer and an object identifier component array.
     */
    public
    Asn1CHARACTER_STRING_identification_context_negotiation (long pci, int [] ts)
    {
      presentation_context_id = new Asn1Integer(pci);
      transfer_syntax = new Asn1ObjectIdentifier(ts);
    }

    public void
    init ()
    {
		presentation_context_id = null;
		transfer_syntax = null;
    }


    public void
    decode (Asn1PerDecodeBuffer pb)
	throws Asn1Exception, java.io.IOException
    {
        init ();

        // Both components are required and have no presence bits, so they are read in fixed order:
        // presentation_context_id, then transfer_syntax.
        presentation_context_id = new Asn1Integer();
        presentation_context_id.decode (pb);

        transfer_syntax = new Asn1ObjectIdentifier();
        transfer_syntax.decode (pb);
    }


    public void
    encode (Asn1PerEncodeBuffer pb)
	throws Asn1Exception, java.io.IOException
    {
        // Order must match decode; a missing transfer_syntax throws after presentation_context_id
        // is already in pb.
        if (presentation_context_id != null) {
            presentation_context_id.encode (pb);
        }
        else {
            throw new Asn1MissingRequiredException ("presentation_context_id");
        }

        if (transfer_syntax != null) {
            transfer_syntax.encode (pb);
        }
        else {
            throw new Asn1MissingRequiredException ("transfer_syntax");
        }
    }

}
