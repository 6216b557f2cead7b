/*
 * Reads and writes a fixed sequence of four mandatory parts in order: length, version numbers,
 * session id pair and message body. Nothing is optional and there is no extension bit, so decode
 * reads each part in turn. encode writes the parts in the same order and stops at the first null
 * one.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class AgentMessage extends Asn1Type{

    public Asn1Integer length;

    public VersionNumbers version;

    public SessionIdPair sessionId;

    public SuplMessage message;

    public AgentMessage() {
        clear ();
        
    }

    public void clear () {
        length = null;
        version = null;
        sessionId = null;
        message = null;
        
    }

    @Override
    public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
        clear ();
        length = new Asn1Integer();
        // The value must lie in 0..65535. A PER range of that size takes a fixed 16-bit field.
        length.decode (buffer, 0, 65535);
        // version has to be decoded before message, because the SuplMessage is built from the
        // decoded version numbers.
        version = new VersionNumbers();
        version.decode (buffer);
        sessionId = new SessionIdPair();
        sessionId.decode (buffer);
        // The message body is decoded according to the version just read
        message = new SuplMessage(version);
        message.decode (buffer);
        
    }

    @Override
    public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception, IOException {
        // A missing part raises Asn1MissingRequiredException after the earlier parts have already
        // been written to the buffer.
        if (length != null)
            length.encode (buffer, 0, 65535);
        else {
            throw new Asn1MissingRequiredException ("length");
        }
        if (version != null)
            version.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("version");
        }
        if (sessionId != null)
            sessionId.encode (buffer);
        else {
            // The error names this part "sessionID", which is spelled differently from the field
            // sessionId.
            throw new Asn1MissingRequiredException ("sessionID");
        }
        if (message != null)
            message.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("message");
        }
    }

}
