/*
 * Enumerated result code with seven root values, 1..7, and an open extension range. Decoding is
 * split between two static steps: decodeCode yields the numeric value and forCode turns it into an
 * instance. Encoding is an instance method that reverses the same mapping. Root values use static
 * instances created on first request and then reused, extension values get a new instance on every
 * lookup, and values below 1 share one placeholder instance.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidArgException;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;

import java.io.IOException;

    public class ResultCodeEnum extends Asn1Enumerated {
        
        /**
         * Each cache field stays null until its getter first runs.
         */
        protected static ResultCodeEnum code1 = null;
        protected static ResultCodeEnum code2 = null;
        protected static ResultCodeEnum code3 = null;
        protected static ResultCodeEnum code4 = null;
        protected static ResultCodeEnum code5 = null;
        protected static ResultCodeEnum code6 = null;
        protected static ResultCodeEnum code7 = null;
        /**
         * Returned by forCode for any value below 1.
         */
        private static ResultCodeEnum undefined = new ResultCodeEnum(-999);
        
        // Constructor
        protected ResultCodeEnum(int value) {
            // The superclass keeps the value that encode switches on; outside this package and its
            // subclasses, instances come from the getters or forCode.
            super(value);
        }
        
        
        /**
         * Returns the enumeration value, not the index; extension index n gives
         * 8 + n, so encode can write it again.
         */
        public static int decodeCode (Asn1PerDecodeBuffer buffer)
        throws Asn1Exception, IOException {
            // The extension bit chooses between the root index and the extension number.
            boolean extbit = buffer.decodeBit("extbit");
            if (extbit) {
                // The extension index is kept past the root values.
                return 8 + buffer.decodeSmallNonNegWholeNumber();
            }
            else {
                
        	// The root index is read as a constrained whole number with 7 as its bound, and index
        	// i maps to value i+1, so index 3 gives 4. Any other index throws
        	// Asn1InvalidEnumException.
        	int val1 = (int)buffer.decodeConsWholeNumber(7);
        	switch (val1) {
        	case 0: return 1;
        	case 1: return 2;
        	case 2: return 3;
        	case 3: return 4;
        	case 4: return 5;
        	case 5: return 6;
        	case 6: return 7;
        	default: throw new Asn1InvalidEnumException(val1);
        	}
        	
            }
        }
        
        /**
         * The first call creates the instance for value 1, and later calls return that same
         * object.
         */
        public static ResultCodeEnum getCode1() {
            if (code1 == null) {
                code1 = new ResultCodeEnum(1);
            }
            return code1;
        }
        
        /**
         * A value above 7 is an extension value with its own instance; any value below 1 yields
         * the shared undefined instance rather than null.
         */
        public static ResultCodeEnum forCode(int value) {
            // forCode(4) returns the cached getCode4 instance, forCode(10) returns a new instance
            // holding 10, and forCode(0) returns the shared instance holding -999.
            switch (value) {
                case 1: return getCode1();
                case 2: return getCode2();
                case 3: return getCode3();
                case 4: return getCode4();
                case 5: return getCode5();
                case 6: return getCode6();
                case 7: return getCode7();
                default: return (value > 7) ? new ResultCodeEnum(value) : getUndefined();
            }
        }
        
        public static ResultCodeEnum getCode2() {
            if (code2 == null) {
                code2 = new ResultCodeEnum(2);
            }
            return code2;
        }
        
        public static ResultCodeEnum getCode3() {
            if (code3 == null) {
                code3 = new ResultCodeEnum(3);
            }
            return code3;
        }
        
        public static ResultCodeEnum getCode4() {
            if (code4 == null) {
                code4 = new ResultCodeEnum(4);
            }
            return code4;
        }
        
        public static ResultCodeEnum getCode5() {
            if (code5 == null) {
                code5 = new ResultCodeEnum(5);
            }
            return code5;
        }
        
        public static ResultCodeEnum getCode6() {
            if (code6 == null) {
                code6 = new ResultCodeEnum(6);
            }
            return code6;
        }
        
        public static ResultCodeEnum getCode7() {
            if (code7 == null) {
                code7 = new ResultCodeEnum(7);
            }
            return code7;
        }
        
        /**
         * The returned instance holds -999.
         */
        protected static ResultCodeEnum getUndefined() {
            return undefined;
        }
        
        /**
         * Values 1..7 are written as index value-1 with extension bit 0; any other value is
         * written as an extension, with value-8 as its index.
         */
        public void encode(Asn1PerEncodeBuffer buffer)
        throws Asn1InvalidArgException {
            // map the value to its root index, or mark it as an extension value
            int val1;
            boolean val1_ext;
            // A root value v becomes index v-1, the inverse of decodeCode's i+1.
            switch (value) {
                case 1: 
                    val1 = 0; 
                    val1_ext = false;
                    break;
                case 2: 
                    val1 = 1; 
                    val1_ext = false;
                    break;		    
                case 3: 
                    val1 = 2; 
                    val1_ext = false;
                    break;		    
                case 4: 
                    val1 = 3; 
                    val1_ext = false;
                    break;		    
                case 5: 
                    val1 = 4; 
                    val1_ext = false;
                    break;		    
                case 6: 
                    val1 = 5; 
                    val1_ext = false;
                    break;		    
                case 7: 
                    val1 = 6; 
                    val1_ext = false;
                    break;		    
                default:
                    // Extension value v becomes index v-8, so 10 writes 2, matching decodeCode's
                    // 8+n.
                    val1 = value - 8; 
                    val1_ext = true;
                    break;
            }
            // The bit order mirrors decodeCode: the extension flag first, then either a small
            // whole number or the constrained root index.
            buffer.encodeBit(val1_ext, "extbit");
            if (val1_ext)
                buffer.encodeSmallNonNegWholeNumber(val1);
            else
                buffer.encodeConsWholeNumber(val1, 7);
        }
        
    }
