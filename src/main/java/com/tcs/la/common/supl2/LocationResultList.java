/*
 * Wraps an array of LocationResult as a sequence of 1 to 1024 entries. decode reads the length and
 * then decodes each element in order; encode writes the length and then each element.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class LocationResultList extends Asn1Type {
    
    public LocationResult[] results;
    
    public LocationResultList() {
        results = null;
    }
    
    /**
     * Every slot starts null and must be filled before encode, which calls encode on each element;
     * results must also be set before getLength is called.
     */
    public LocationResultList(int size) {
        results = new LocationResult[size];
    }
    
    
    public void decode(Asn1PerDecodeBuffer buffer)
    throws Asn1Exception, IOException {
        // The length is read under the 1..1024 constraint and sizes a fresh array that replaces
        // any earlier one.
        results = new LocationResult[(int)buffer.decodeLength(1, 1024)];
        for (int i = 0; i < results.length; i++) {
            results[i] = new LocationResult();
            results[i].decode(buffer);
        }
    }
    
    public void encode(Asn1PerEncodeBuffer buffer)
    throws Asn1Exception, IOException {
        buffer.encodeLength(results.length, 1, 1024);
        for (int i = 0; i < results.length; i++) {
            results[i].encode(buffer);
        }
    }
    @Override
    public int getLength() {
    	return results.length;
    }
}
