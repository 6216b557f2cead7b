/*
 * Holds 1 to 32 area-shape choices and codes them as a PER length followed by each AreaShapeChoice
 * in array order, so decode rebuilds the array in the order encode wrote it.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class AreaShapeList extends Asn1Type
{

    public AreaShapeChoice[] shapes = null;

    public AreaShapeList() {}

    public void decode(Asn1PerDecodeBuffer pb) throws Asn1Exception, IOException
    {
	int len = (int) pb.decodeLength(1, 32);
	shapes = new AreaShapeChoice[len];
	for(int i = 0; i < shapes.length; i++){
	    shapes[i]= new AreaShapeChoice();
	    shapes[i].decode(pb);
	}
    }

    public void encode(Asn1PerEncodeBuffer pe) throws Asn1Exception, IOException
    {
	// shapes must be assigned before encode or getLength, because both read its length directly.
	pe.encodeLength(shapes.length, 1, 32); 	
	for(int i = 0; i < shapes.length; i++){
	    shapes[i].encode(pe);
	}

    }

    public int getLength(){
	return shapes.length;
    }

}
