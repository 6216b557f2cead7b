package com.solnero.asn1j.runtime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

/**
 * The X.691 primitives of the encode and decode buffers, unaligned unless a test says otherwise.
 */
public class PerBufferTest {

    private static byte[] bytesOf(Asn1PerEncodeBuffer buf) {
        return Arrays.copyOf(buf.getBuffer(), buf.getMsgByteCnt());
    }

    /** The octets given as ints, so that values above 0x7F need no cast. */
    public static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++)
            b[i] = (byte) values[i];
        return b;
    }

    @Test
    public void constrainedWholeNumberTakesTheBitsOfItsRange() throws Exception {
        Asn1PerEncodeBuffer buf = new Asn1PerEncodeBuffer(false);
        buf.encodeConsWholeNumber(0, 1);        // one value: no bits
        buf.encodeConsWholeNumber(1, 2);        // 1
        buf.encodeConsWholeNumber(2, 3);        // 10
        buf.encodeConsWholeNumber(255, 256);    // 11111111
        buf.encodeBit(true);                    // 1, then zero padding
        assertEquals(2, buf.getMsgByteCnt());
        assertArrayEquals(bytes(0xDF, 0xF0), bytesOf(buf));

        Asn1PerDecodeBuffer in = new Asn1PerDecodeBuffer(bytesOf(buf), false);
        assertEquals(0, in.decodeConsWholeNumber(1));
        assertEquals(1, in.decodeConsWholeNumber(2));
        assertEquals(2, in.decodeConsWholeNumber(3));
        assertEquals(255, in.decodeConsWholeNumber(256, "x"));
        assertEquals(11, in.getBitOffset());
    }

    @Test
    public void decodeReturnsAnUnlistedPatternForTheCallerToReject() throws Exception {
        // range 3 in two bits can carry 3
        assertEquals(3, new Asn1PerDecodeBuffer(bytes(0xC0), false).decodeConsWholeNumber(3));
    }

    @Test
    public void encodeRefusesValuesOutsideTheirRange() {
        Asn1PerEncodeBuffer buf = new Asn1PerEncodeBuffer(false);
        try {
            buf.encodeConsWholeNumber(3, 3);
            fail();
        } catch (Asn1InvalidArgException expected) {
        }
        try {
            new Asn1Integer(256).encode(buf, 0, 255);
            fail();
        } catch (Asn1Exception expected) {
        }
        try {
            buf.encodeSmallNonNegWholeNumber(-1);
            fail();
        } catch (Asn1InvalidArgException expected) {
        }
        try {
            buf.encodeLength(65, 1, 64);
            fail();
        } catch (Asn1Exception expected) {
        }
        assertEquals(0, buf.getMsgByteCnt());
    }

    @Test
    public void normallySmallNumberIsSixBitsOrALengthAndOctets() throws Exception {
        Asn1PerEncodeBuffer buf = new Asn1PerEncodeBuffer(false);
        buf.encodeSmallNonNegWholeNumber(5);    // 0 000101
        buf.encodeSmallNonNegWholeNumber(300);  // 1 00000010 00000001 00101100
        assertArrayEquals(bytes(0x0B, 0x02, 0x01, 0x2C), bytesOf(buf));

        Asn1PerDecodeBuffer in = new Asn1PerDecodeBuffer(bytesOf(buf), false);
        assertEquals(5, in.decodeSmallNonNegWholeNumber());
        assertEquals(300, in.decodeSmallNonNegWholeNumber());
    }

    @Test
    public void lengthDeterminantForms() throws Exception {
        Asn1PerEncodeBuffer buf = new Asn1PerEncodeBuffer(false);
        buf.encodeLength(5, 1, 64);             // 000100, constrained
        buf.encodeLength(127);                  // one octet
        buf.encodeLength(200);                  // 10 + 14 bits
        buf.encodeLength(3, 3, 3);              // fixed: nothing
        Asn1PerDecodeBuffer in = new Asn1PerDecodeBuffer(bytesOf(buf), false);
        assertEquals(5, in.decodeLength(1, 64));
        assertEquals(127, in.decodeLength());
        assertEquals(200, in.decodeLength());
        assertEquals(3, in.decodeLength(3, 3));
        assertEquals(6 + 8 + 16, in.getBitOffset());
        assertArrayEquals(bytes(0x11, 0xFE, 0x03, 0x20), bytesOf(buf));
    }

    @Test
    public void longOctetStringIsSentInFragments() throws Exception {
        byte[] big = new byte[20000];
        big[16383] = 1;
        big[19999] = 2;
        Asn1PerEncodeBuffer buf = new Asn1PerEncodeBuffer(false);
        new Asn1OctetString(big).encode(buf);
        byte[] wire = bytesOf(buf);
        assertEquals(1 + 16384 + 2 + 3616, wire.length);
        assertEquals((byte) 0xC1, wire[0]);
        assertEquals((byte) 0x8E, wire[16385]);
        assertEquals((byte) 0x20, wire[16386]);

        Asn1OctetString back = new Asn1OctetString();
        back.decode(new Asn1PerDecodeBuffer(wire, false));
        assertArrayEquals(big, back.value);
    }

    @Test
    public void unalignedNeverPadsAndAlignedDoes() throws Exception {
        Asn1PerEncodeBuffer buf = new Asn1PerEncodeBuffer(false);
        buf.encodeBit(true);
        buf.byteAlign();
        buf.encodeBit(true);
        assertArrayEquals(bytes(0xC0), bytesOf(buf));

        Asn1PerEncodeBuffer aligned = new Asn1PerEncodeBuffer(true);
        aligned.encodeBit(true);
        aligned.byteAlign();
        aligned.encodeBit(true);
        assertArrayEquals(bytes(0x80, 0x80), bytesOf(aligned));
        Asn1PerDecodeBuffer in = new Asn1PerDecodeBuffer(bytesOf(aligned), true);
        in.decodeBit();
        in.byteAlign();
        assertEquals(8, in.getBitOffset());
    }

    @Test
    public void openTypeCarriesAnEmptyEncodingAsOneZeroOctet() throws Exception {
        Asn1PerEncodeBuffer inner = new Asn1PerEncodeBuffer(false);
        Asn1PerEncodeBuffer buf = new Asn1PerEncodeBuffer(false);
        buf.encodeOpenType(inner, null);
        inner.encodeBit(true);
        buf.encodeOpenType(inner, null);
        assertArrayEquals(bytes(0x01, 0x00, 0x01, 0x80), bytesOf(buf));

        Asn1PerDecodeBuffer in = new Asn1PerDecodeBuffer(bytesOf(buf), false);
        long end = in.decodeExtLength();
        assertEquals(16, end);
        in.moveBitCursor(end);
        Asn1OpenType second = new Asn1OpenType();
        second.decode(in);
        assertArrayEquals(bytes(0x80), second.value);
    }

    @Test
    public void openExtensionsKeepAbsentSlots() throws Exception {
        Asn1OpenExt ext = new Asn1OpenExt();
        ext.setOpenType(new Asn1OpenType(bytes(0x55), 0, 1), 1);
        Asn1PerEncodeBuffer buf = new Asn1PerEncodeBuffer(false);
        ext.encodeExtBits(buf);                 // 0 1
        ext.encode(buf);                        // 00000001 01010101
        assertArrayEquals(bytes(0x40, 0x55, 0x40), bytesOf(buf));
    }

    @Test
    public void readingPastTheEndFails() throws Exception {
        Asn1PerDecodeBuffer in = new Asn1PerDecodeBuffer(bytes(0xFF), false);
        in.decodeConsWholeNumber(128);
        in.decodeBit("last");
        try {
            in.decodeBit("beyond");
            fail();
        } catch (Asn1Exception expected) {
        }
    }

    @Test
    public void characterIndexOutsideTheAlphabetIsRejected() throws Exception {
        Asn1CharSet abc = new Asn1DiscreteCharSet("abc");
        // two bits per character by index ('c' > 3): length 1, then index 3
        Asn1VisibleString s = new Asn1VisibleString();
        try {
            s.decode(new Asn1PerDecodeBuffer(bytes(0xC0), false), abc, 1, 1);
            fail();
        } catch (Asn1Exception expected) {
        }
    }

    @Test
    public void unconstrainedStringsAndIntegersRoundTrip() throws Exception {
        Asn1PerEncodeBuffer buf = new Asn1PerEncodeBuffer(false);
        new Asn1VisibleString("Hi").encode(buf);        // 00000010 1001000 1101001
        new Asn1Integer(-129).encode(buf);              // 00000010 11111111 01111111
        new Asn1UTCTime("2612182300-0600").encode(buf, (Asn1CharSet) null);
        byte[] wire = bytesOf(buf);
        assertArrayEquals(bytes(0x02, 0x91, 0xA4, 0x0B, 0xFD, 0xFC), Arrays.copyOf(wire, 6));

        Asn1PerDecodeBuffer in = new Asn1PerDecodeBuffer(wire, false);
        Asn1VisibleString s = new Asn1VisibleString();
        s.decode(in);
        assertEquals("Hi", s.value);
        Asn1Integer i = new Asn1Integer();
        i.decode(in);
        assertEquals(-129, i.value);
        Asn1UTCTime t = new Asn1UTCTime(true);
        t.decode(in, (Asn1CharSet) null);
        assertEquals("2612182300-0600", t.value);
        assertFalse(in.decodeBit());
    }
}
