/*
 * Pins the unaligned PER encoding of the SUPL types to known bit patterns. Enumerations,
 * constrained integers, bit strings and restricted alphabets are encoded, compared with exact
 * bytes and decoded back. Later tests build SuplInit and choice encodings that carry extension
 * additions or alternatives, including ones the types do not know. They check that decoding skips
 * each open type by its length, so a following integer still reads, and that re-encoding
 * reproduces the input. encode and reader both use the unaligned setting, so every byte array here
 * is UPER.
 */
package com.tcs.la.common.supl2;

import static com.solnero.asn1j.runtime.PerBufferTest.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.util.Arrays;

import org.junit.Test;

/**
 * Known UPER bit patterns of the generated SUPL types, taken from their comments, and a whole
 * AgentMessage frame.
 */
public class Supl2CodecTest {

    /**
     * Only getMsgByteCnt bytes are copied, because the buffer's array can be longer than the
     * message; this keeps every comparison to exactly the bytes written.
     */
    private static byte[] encode(Asn1Type value) throws Exception {
        Asn1PerEncodeBuffer buf = new Asn1PerEncodeBuffer(false);
        value.encode(buf);
        return Arrays.copyOf(buf.getBuffer(), buf.getMsgByteCnt());
    }

    private static Asn1PerDecodeBuffer reader(byte[] bytes) {
        return new Asn1PerDecodeBuffer(bytes, false);
    }

    @Test
    public void enumRootValueIsExtBitAndFourBitIndex() throws Exception {
        // "value 9 goes out as extension bit 0 and bits 1001": 0100 1000
        byte[] wire = encode(SeventeenValueEnum.forValue(9));
        // After the five bits, three zero bits of padding fill the byte.
        assertArrayEquals(bytes(0x48), wire);
        assertEquals(9, SeventeenValueEnum.decodeValue(reader(wire)));
    }

    @Test
    public void unknownExtensionEnumValueIsSentAgainWithItsIndex() throws Exception {
        // extension bit 1, then index 2 as a normally small number: 1 0 000010
        byte[] wire = bytes(0x82);
        // SetOs knows no value at extension index 2, yet fromValue of what decodeValue returns
        // must re-encode to the same 0x82.
        assertArrayEquals(wire, encode(SetOs.fromValue(SetOs.decodeValue(reader(wire)))));
    }

    @Test
    public void constrainedIntegersTakeTheBitsOfTheirRange() throws Exception {
        VersionNumbers v = new VersionNumbers();
        v.majorVersion = new Asn1Integer(1);
        v.minorVersion = new Asn1Integer(0);
        v.serviceIndicator = new Asn1Integer(0);
        // Each field takes eight bits here, so version 1.0.0 encodes as 01 00 00.
        assertArrayEquals(bytes(0x01, 0x00, 0x00), encode(v));

        // a negative lower bound: -1 is offset 8388607 in 24 bits
        Asn1PerEncodeBuffer buf = new Asn1PerEncodeBuffer(false);
        // -1 minus the lower bound -8388608 gives 8388607, which is 0x7FFFFF in the 24 bits a
        // range of 2^24 values needs.
        new Asn1Integer(-1).encode(buf, -8388608L, 8388607L);
        assertEquals(3, buf.getMsgByteCnt());
        assertArrayEquals(bytes(0x7F, 0xFF, 0xFF), Arrays.copyOf(buf.getBuffer(), 3));
        Asn1Integer back = new Asn1Integer();
        back.decode(reader(bytes(0x7F, 0xFF, 0xFF)), -8388608L, 8388607L);
        assertEquals(-1, back.value);
    }

    @Test
    public void fixedBitStringHasNoLengthAndSizedOneHas() throws Exception {
        byte[] data = bytes(1, 2, 3, 4, 5, 6, 7, 8);
        // A fixed 64-bit string is written as its eight bytes, with no length in front.
        assertArrayEquals(data, encode(new Bits64(64, data)));

        // SIZE(1..8): length 3 - 1 in three bits, then the bits: 010 101
        byte[] wire = encode(new ByteBitString(new boolean[] {true, false, true}));
        assertArrayEquals(bytes(0x54), wire);
        ByteBitString back = new ByteBitString();
        back.decode(reader(wire));
        // The three bits come back left-aligned in one byte with zero fill: 101 then 00000 is
        // 0xA0.
        assertArrayEquals(bytes(0xA0), back.value);
    }

    @Test
    public void alphabetsPickIndexesOrCodes() throws Exception {
        // 64 characters: six bits, and 'z' does not fit them, so 'a' goes as index 38
        // after the length 1 - 1 in eight bits (range 255)
        byte[] wire = encode(new IdentifierString("a"));
        // The length 0 fills the first byte with eight zero bits; index 38 is 100110, which with
        // two padding bits gives 1001 1000, or 0x98.
        assertArrayEquals(bytes(0x00, 0x98), wire);
        IdentifierString id = new IdentifierString();
        id.decode(reader(wire));
        assertEquals("a", id.value);

        // 72 characters: seven bits, and '~' fits them, so 'A' goes as its code 65
        // after the length 1 - 1 in six bits (range 64)
        wire = encode(new SetType("A"));
        // The length 0 in six bits, then 65 as 1000001 and three padding bits: 0000 0010 0000 1000
        // is 0x02 0x08.
        assertArrayEquals(bytes(0x02, 0x08), wire);
        SetType type = new SetType();
        type.decode(reader(wire));
        assertEquals("A", type.value);
    }

    @Test(expected = com.solnero.asn1j.runtime.Asn1Exception.class)
    public void characterOutsideTheAlphabetIsRefused() throws Exception {
        // The space is outside IdentifierString's alphabet, so encoding throws Asn1Exception.
        encode(new IdentifierString("a b"));
    }

    /** A SUPL INIT with a known extension addition whose open type is longer than it reads. */
    @Test
    public void knownExtensionAdditionSkipsItsUnreadTail() throws Exception {
        TriggerConfigExt ext = new TriggerConfigExt();
        ext.minimumMajorVersion = new Asn1Integer(2);
        byte[] extBytes = encode(ext);
        // Two bytes, the first 0xFF, trail the extension's own encoding, so the decoder must skip
        // by the open type's length and not stop where TriggerConfigExt's fields end.
        byte[] padded = Arrays.copyOf(extBytes, extBytes.length + 2);
        padded[extBytes.length] = (byte) 0xFF;

        Asn1PerEncodeBuffer buf = new Asn1PerEncodeBuffer(false);
        // Extension bit set and two clear bits, then posMethod 1, then the number of additions
        // sent less one (0 means one addition), its presence bit and the padded open type.
        buf.encodeBit(true, "extbit");
        buf.encodeBit(false, null);
        buf.encodeBit(false, null);
        SeventeenValueEnum.forValue(1).encode(buf);
        buf.encodeSmallNonNegWholeNumber(0);
        buf.encodeBit(true, null);
        buf.encodeOpenType(padded, 0, padded.length);
        // 77 in the range 0..127 takes seven bits right after the open type; it only reads back as
        // 77 if decode stopped at the open type's end.
        new Asn1Integer(77).encode(buf, 0L, 127L);

        Asn1PerDecodeBuffer in = reader(Arrays.copyOf(buf.getBuffer(), buf.getMsgByteCnt()));
        SuplInit init = new SuplInit();
        init.decode(in);
        assertEquals(2, init.ver2Extension.minimumMajorVersion.value);
        Asn1Integer after = new Asn1Integer();
        after.decode(in, 0L, 127L);
        assertEquals(77, after.value);
    }

    /** An addition the type does not know is kept as an open type and the next field still reads. */
    @Test
    public void unknownExtensionIsKeptAndSkipped() throws Exception {
        SuplInit init = new SuplInit();
        init.posMethod = SeventeenValueEnum.forValue(3);
        init.ver2Extension = new TriggerConfigExt();
        init.ver2Extension.triggerType = ExtensibleBinaryEnum.getOne();
        init.extensions = new Asn1OpenExt();
        // The first extension slot is left empty and the second holds two bytes that no field of
        // SuplInit reads.
        init.extensions.setOpenType(null, 0);
        init.extensions.setOpenType(new Asn1OpenType(bytes(0xAB, 0xCD), 0, 2), 1);

        Asn1PerEncodeBuffer buf = new Asn1PerEncodeBuffer(false);
        init.encode(buf);
        // 5 in the range 0..7 takes three bits after the message, as proof that the unknown
        // addition was skipped whole.
        new Asn1Integer(5).encode(buf, 0L, 7L);

        Asn1PerDecodeBuffer in = reader(Arrays.copyOf(buf.getBuffer(), buf.getMsgByteCnt()));
        SuplInit back = new SuplInit();
        back.decode(in);
        assertEquals(3, back.posMethod.value);
        assertSame(ExtensibleBinaryEnum.getOne(), back.ver2Extension.triggerType);
        assertNull(back.tcsVer21Extension);
        // Both slots survive decoding: the empty first one as null and the unknown second one with
        // its two bytes as read.
        assertEquals(2, back.extensions.value.size());
        assertNull(back.extensions.value.get(0));
        assertArrayEquals(bytes(0xAB, 0xCD), ((Asn1OpenType) back.extensions.value.get(1)).value);
        Asn1Integer after = new Asn1Integer();
        after.decode(in, 0L, 7L);
        assertEquals(5, after.value);
    }

    /** The frame the agent sends and the server answers: length, version, session ids, message. */
    @Test
    public void agentMessageFrameRoundTrip() throws Exception {
        AgentMessage msg = new AgentMessage();
        msg.length = new Asn1Integer(0);
        msg.version = new VersionNumbers();
        msg.version.majorVersion = new Asn1Integer(2);
        msg.version.minorVersion = new Asn1Integer(0);
        msg.version.serviceIndicator = new Asn1Integer(0);
        msg.sessionId = new SessionIdPair();
        msg.sessionId.setSessionId = new SetSessionId();
        msg.sessionId.setSessionId.sessionId = new Asn1Integer(4660);
        msg.sessionId.setSessionId.setId = new SubscriberIdentity((byte) 1,
            new Asn1OctetString(bytes(0x15, 0x55, 0x01, 0x23, 0x45, 0x67, 0x89, 0xF0)));
        msg.sessionId.slpSessionId = new SlpSessionId();
        msg.sessionId.slpSessionId.sessionId = new Asn1OctetString(bytes(0, 0, 0, 9));
        msg.sessionId.slpSessionId.slpId = new SetHost((byte) 1,
            new IpAddressChoice((byte) 1, new Asn1OctetString(bytes(127, 0, 0, 1))));
        StatusCodeExt stop = new StatusCodeExt();
        stop.statusCode = StatusCode.ofSuccess();
        // Alternative 5 holding a StatusCodeExt is the one that decodes by the name
        // msSUPLTRIGGEREDSTOP.
        msg.message = new SuplMessage((byte) 5, stop);

        // Encode once to learn the size, then again with it stored; this only works because the
        // length field's width does not depend on its value, and the next assertion shows it fills
        // the first two bytes, high byte first.
        byte[] wire = encode(msg);
        msg.length = new Asn1Integer(wire.length);
        wire = encode(msg);
        assertEquals(wire.length, ((wire[0] & 0xFF) << 8) | (wire[1] & 0xFF));

        AgentMessage back = new AgentMessage();
        back.decode(reader(wire));
        assertEquals(wire.length, back.length.value);
        assertEquals(2, back.version.majorVersion.value);
        assertEquals(4660, back.sessionId.setSessionId.sessionId.value);
        assertArrayEquals(bytes(0x15, 0x55, 0x01, 0x23, 0x45, 0x67, 0x89, 0xF0),
            ((Asn1OctetString) back.sessionId.setSessionId.setId.getElement()).value);
        assertArrayEquals(bytes(0, 0, 0, 9), back.sessionId.slpSessionId.sessionId.value);
        IpAddressChoice ip = (IpAddressChoice) back.sessionId.slpSessionId.slpId.getElement();
        assertArrayEquals(bytes(127, 0, 0, 1), ((Asn1OctetString) ip.getElement()).value);
        assertEquals("msSUPLTRIGGEREDSTOP", back.message.getElemName());
        assertSame(StatusCode.ofSuccess(), ((StatusCodeExt) back.message.getElement()).statusCode);
    }

    /** An extension alternative past the first keeps its index, so it is sent again unchanged. */
    @Test
    public void extensionAlternativeKeepsItsIndex() throws Exception {
        // Each choice gets an extension alternative index from ids holding a raw open type; the
        // bytes match after decoding and re-encoding only if decode keeps the index it read.
        Asn1Choice[] choices = {new ReportingParamsChoice(), new SubscriberIdentity(),
            new VelocityChoice(), new SuplMessage()};
        int[] ids = {4, 8, 6, 10};
        for (int i = 0; i < choices.length; i++) {
            choices[i].setElement(ids[i], new Asn1OpenType(bytes(0x12, 0x34), 0, 2));
            byte[] wire = encode(choices[i]);
            // newInstance needs a public no-argument constructor in every choice class listed.
            Asn1Choice back = choices[i].getClass().newInstance();
            back.decode(reader(wire));
            assertArrayEquals(choices[i].getClass().getSimpleName(), wire, encode(back));
        }
    }

    /** Extension index 6 keeps the open type it read, so it is sent again unchanged. */
    @Test
    public void lastKnownExtensionIndexKeepsItsOpenType() throws Exception {
        // Alternative 9 holds a raw open type, and decode must hand back that open type, not a
        // typed element, so that re-encoding gives the same wire.
        SuplMessage msg = new SuplMessage((byte) 9, new Asn1OpenType(bytes(0x12, 0x34), 0, 2));
        byte[] wire = encode(msg);
        SuplMessage back = new SuplMessage();
        back.decode(reader(wire));
        assertArrayEquals(bytes(0x12, 0x34), ((Asn1OpenType) back.getElement()).value);
        assertArrayEquals(wire, encode(back));
    }
}
