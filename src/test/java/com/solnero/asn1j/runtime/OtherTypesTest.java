package com.solnero.asn1j.runtime;

import static com.solnero.asn1j.runtime.PerBufferTest.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

/**
 * The runtime's other public types, through the same buffers as the SUPL types.
 */
public class OtherTypesTest {

    private static byte[] encode(Asn1Type value) throws Exception {
        Asn1PerEncodeBuffer buf = new Asn1PerEncodeBuffer(false);
        value.encode(buf);
        return Arrays.copyOf(buf.getBuffer(), buf.getMsgByteCnt());
    }

    private static <T extends Asn1Type> T decode(T value, byte[] wire) throws Exception {
        value.decode(new Asn1PerDecodeBuffer(wire, false));
        return value;
    }

    @Test
    public void timeOfDayIsThreeConstrainedFields() throws Exception {
        // hours 0..24 in 5 bits, minutes 0..59 and seconds 0..60 in 6: 01100 100010 111000
        byte[] wire = encode(new Asn1TimeOfDay("12:34:56"));
        assertArrayEquals(bytes(0x64, 0x5C, 0x00), wire);
        assertEquals("12:34:56", decode(new Asn1TimeOfDay(), wire).value);
    }

    @Test
    public void dateWithAYearOutsideTheRangesRoundTrips() throws Exception {
        Asn1PerEncodeBuffer buf = new Asn1PerEncodeBuffer(false);
        Asn1PerTime.encodeDate(buf, "2300-01-15", Asn1PerTime.DATE);
        Asn1PerDecodeBuffer in = new Asn1PerDecodeBuffer(
            Arrays.copyOf(buf.getBuffer(), buf.getMsgByteCnt()), false);
        assertEquals("2300-01-15", Asn1PerTime.decodeDate(in, Asn1PerTime.DATE));
    }

    @Test
    public void decimalRealIsSentInNR3Form() throws Exception {
        byte[] wire = encode(new Asn1Real10("1.5"));
        assertEquals(wire.length - 1, wire[0]);
        assertEquals(3, wire[1]);
        Asn1Real10 back = decode(new Asn1Real10(), wire);
        assertEquals(new String(wire, 2, wire.length - 2), back.value);
        assertEquals(1.5, Double.parseDouble(back.value.replace(".E", "E")), 0);
        assertEquals("0", decode(new Asn1Real10(), encode(new Asn1Real10("0"))).value);
    }

    @Test
    public void characterStringTypesRoundTrip() throws Exception {
        // BMPString: length, then 16 bits a character
        byte[] wire = encode(new Asn1BMPString("\u03A9z"));
        assertArrayEquals(bytes(0x02, 0x03, 0xA9, 0x00, 0x7A), wire);
        assertEquals("\u03A9z", decode(new Asn1BMPString(), wire).value);

        assertEquals("A b", decode(new Asn1PrintableString(), encode(new Asn1PrintableString("A b"))).value);
        // T61String and UTF8String: a length in octets, then the octets
        assertArrayEquals(bytes(0x02, 0xE9, 0x21), encode(new Asn1T61String("\u00E9!")));
        assertEquals("\u00E9!", decode(new Asn1T61String(), encode(new Asn1T61String("\u00E9!"))).value);
        assertArrayEquals(bytes(0x02, 0xC3, 0xA9), encode(new Asn1UTF8String("\u00E9")));
    }

    @Test
    public void objectIdentifiersAreBerContentsWithALength() throws Exception {
        byte[] wire = encode(new Asn1ObjectIdentifier(new int[] {1, 2, 840, 113549}));
        assertArrayEquals(bytes(0x06, 0x2A, 0x86, 0x48, 0x86, 0xF7, 0x0D), wire);
        assertArrayEquals(new int[] {1, 2, 840, 113549},
            decode(new Asn1ObjectIdentifier(), wire).value);

        wire = encode(new Asn1RelativeOID(new int[] {8571, 3}));
        assertArrayEquals(bytes(0x03, 0xC2, 0x7B, 0x03), wire);
        assertArrayEquals(new int[] {8571, 3}, decode(new Asn1RelativeOID(), wire).value);
        try {
            encode(new Asn1RelativeOID(new int[0]));
            fail();
        } catch (Asn1InvalidObjectIDException expected) {
        }
    }

    @Test
    public void characterStringWithIdentificationRoundTrips() throws Exception {
        Asn1CHARACTER_STRING_identification id = new Asn1CHARACTER_STRING_identification();
        id.set_syntax(new Asn1ObjectIdentifier(new int[] {2, 5}));
        Asn1CHARACTER_STRING value = new Asn1CHARACTER_STRING(id, "desc", bytes(1, 2));
        Asn1CHARACTER_STRING back = decode(new Asn1CHARACTER_STRING(), encode(value));
        assertEquals("syntax", back.identification.getElemName());
        assertArrayEquals(new int[] {2, 5}, ((Asn1ObjectIdentifier) back.identification.getElement()).value);
        assertEquals("desc", back.data_value_descriptor.value);
        assertArrayEquals(bytes(1, 2), back.string_value.value);

        id.set_fixed();
        back = decode(new Asn1CHARACTER_STRING(), encode(new Asn1CHARACTER_STRING(id, bytes(3))));
        assertEquals("fixed", back.identification.getElemName());
    }

    @Test
    public void streamsCarryBitsAcrossValues() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Asn1PerOutputStream os = new Asn1PerOutputStream(out, false);
        for (int i = 0; i < 9; i++)
            Asn1Boolean.TRUE_VALUE.encode(os);
        assertEquals(1, out.size());
        os.writeBuffer(true);
        assertArrayEquals(bytes(0xFF, 0x80), out.toByteArray());

        Asn1PerInputStream in = new Asn1PerInputStream(new ByteArrayInputStream(out.toByteArray()), false);
        Asn1Boolean b = new Asn1Boolean();
        for (int i = 0; i < 9; i++) {
            b.decode(in);
            assertTrue(b.value);
        }
        assertEquals(0, in.available());
    }
}
