package com.solnero.asn1j.runtime;

/**
 * Java source code definition of the CHARACTER STRING class.
 * 
 */
public class
Asn1CHARACTER_STRING extends Asn1Type
{

    public Asn1ObjectDescriptor data_value_descriptor;
    public Asn1CHARACTER_STRING_identification identification;
    public Asn1OctetString string_value;

    public
    Asn1CHARACTER_STRING()
    {
	// Leaves all fields null; encode throws until identification and string_value are set.
	init();
    }


    public
    Asn1CHARACTER_STRING (Asn1CHARACTER_STRING_identification identification,
				  Asn1ObjectDescriptor data_value_descriptor,
				  Asn1OctetString string_value)
    {
		this.identification = identification;
		this.data_value_descriptor = data_value_descriptor;
		this.string_value = string_value;
    }

    /**
     * data_value_descriptor stays null, so encode marks it as absent.
     */
    public
    Asn1CHARACTER_STRING (Asn1CHARACTER_STRING_identification identification,
                          Asn1OctetString string_value)
    {
      this.identification = identification; 
      this.string_value = string_value;
    }

    public
    Asn1CHARACTER_STRING (Asn1CHARACTER_STRING_identification identification,
                              String data_value_descriptor_str,
                              byte [] string_value_raw)
    {
        this.identification = identification; 
        data_value_descriptor = new Asn1ObjectDescriptor(data_value_descriptor_str);
        string_value = new Asn1OctetString(string_value_raw);
    }

    public
    Asn1CHARACTER_STRING (Asn1CHARACTER_STRING_identification identification,
                          byte [] string_value_raw)
    {
      this.identification = identification; 
      this.string_value = new Asn1OctetString(string_value_raw);
    }

    public void
    init ()
    {
		identification = null;
		data_value_descriptor = null;
		string_value = null;
    }


    public void
    decode (Asn1PerDecodeBuffer pb)
	throws Asn1Exception, java.io.IOException
    {
        // Clears any previous value before the new components are read.
        init ();

        // The presence bit for the optional descriptor comes before every component, so it must be
        // read first.
        boolean data_value_descriptorPresent = pb.decodeBit ("data_value_descriptorPresent");

        identification = new Asn1CHARACTER_STRING_identification ();
        identification.decode (pb);

        if (data_value_descriptorPresent) {
            data_value_descriptor = new Asn1ObjectDescriptor ();
            data_value_descriptor.decode (pb);
        }
        else {
            data_value_descriptor = null;
        }

        string_value = new Asn1OctetString ();
        string_value.decode (pb);
    }


    public void
    encode (Asn1PerEncodeBuffer pb)
	throws Asn1Exception, java.io.IOException
    {

        // Written first to match decode; it must agree with whether the descriptor is encoded
        // below.
        pb.encodeBit (data_value_descriptor != null, null);

        // Required; if it is missing, the exception comes after the presence bit is already in pb.
        if (identification != null) {
            identification.encode (pb);
        }
        else {
            throw new Asn1MissingRequiredException ("identification");
        }

        if (data_value_descriptor != null) {
            data_value_descriptor.encode (pb);
        }

        if (string_value != null) {
            string_value.encode (pb);
        }
        else {
            throw new Asn1MissingRequiredException ("string_value");
        }
    }

}
