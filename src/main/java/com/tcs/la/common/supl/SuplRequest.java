/*
 * Sends an encoded SUPL request as a frame whose first 2 bytes give its total length, itself
 * included, so a 100-byte message travels as 102 bytes. The frame goes over a stream connection,
 * or Base64-encoded by SMS when there is no connection or when the stream write throws. receive
 * reads a reply frame of the same shape, decodes it as an unaligned PER AgentMessage and builds
 * the response class named by the decoded message choice.
 */
package com.tcs.la.common.supl;

import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.tcs.core.util.codec.Base64Util;
import com.tcs.core.util.common.TextUtil;
import com.tcs.la.common.request.RequestException;
import com.tcs.la.common.request.Response;
import com.tcs.la.common.supl2.AgentMessage;
import com.tcs.la.platform.Platform;
import com.tcs.la.platform.network.Connection;
import com.tcs.la.platform.network.StreamConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class SuplRequest extends SuplMessage {
	public final String tag = "SUPLSocketRequest";
	public final String alertPrefix = "ALERT:";	// Prefix used for SMS request

	// Sends a message (using SMS)
	private void sendViaSms(Asn1PerEncodeBuffer buf) throws RequestException {
		// Builds the same frame as the stream path; the IOException wrap is there because
		// write(byte[]) declares it.
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		int length = buf.getMsgByteCnt();
		short frameLength = (short) (length + 2); // Length prefix counts its own 2 bytes
  		try {
			bout.write(TextUtil.shortToBytes(frameLength));
		} catch (IOException e) {
			throw new RequestException(e.getMessage());
		}
		bout.write(buf.getBuffer(), 0, length);
		
		// The number comes from the short_code device setting; the Base64 frame follows
		// alertPrefix so it travels as text.
		String configSMSNumber = Platform.getDeviceService().getConfiguration("short_code", "");
		Platform.getLogger().write(tag, 3, "try to send SMS to "+configSMSNumber);
		Platform.getSmsService().sendMessage(configSMSNumber, null, alertPrefix + new String(Base64Util.encode(bout.toByteArray(), 0, bout.size())));
	}
	
	// Sends a message (using connection or SMS)
	@Override
    public void send(Connection conn) throws RequestException {
		Asn1PerEncodeBuffer buf = encode();
		int length = buf.getMsgByteCnt();
		
		// A null connection means SMS only; the cast below sits outside the try, so a connection
		// that is not a StreamConnection throws rather than falling back to SMS.
		if (conn==null)
			sendViaSms(buf);
		else{
			// Send over connection
			StreamConnection streamconnection = (StreamConnection)conn;
			OutputStream outputStream = streamconnection.getOutputStream();
			// Any failure while writing or flushing resends the whole frame by SMS, even after
			// part of the frame has already gone out.
			try {
				Platform.getLogger().write(tag, 3, "SUPL Message Length in Bytes= "+length + " + 2 for length");
				outputStream.write(TextUtil.shortToBytes((short)(length+2)));
				outputStream.write(buf.getBuffer(), 0, length);
				outputStream.flush();
			} catch (Exception e) {
				// Send failed - try sending over SMS
				sendViaSms(buf);
			}
		}
	}

	// Reads until len bytes are in or the stream ends, since one read may return part of a frame
	private static int readFully(InputStream in, byte[] b, int off, int len) throws IOException {
		// Returns fewer than len only when read reports end of stream (-1) or 0.
		int total = 0;
		while (total < len) {
			int n = in.read(b, off + total, len - total);
			if (n <= 0)
				break;
			total += n;
		}
		return total;
	}
    
 // Receives and decodes response
	@Override
    public Response receive(Connection conn) throws RequestException {
		StreamConnection streamconnection = (StreamConnection)conn;
		InputStream inputStream = streamconnection.getInputStream();

		try {
	           /*First read the 2 length bytes*/
	        	byte[] lengthBuf = new byte[2];
	        	int actualLength = readFully(inputStream, lengthBuf, 0, 2);
	        	Platform.getLogger().write(tag, 3, "LAMM ReadLengthBytes="+actualLength);
	        	if(actualLength!=2)
	        	{
	        		throw new RequestException("No Respone Received");
	        	}
	        	
	        	
	        	// Reads the length as unsigned big-endian: 0x01,0xF4 gives 256 + (255 - 12 + 1) =
	        	// 500.
	        	int lengthOfMessage = 256*(lengthBuf[0] & 0xff);
	        	if(lengthBuf[1]>=0)
	        		lengthOfMessage += (lengthBuf[1]);
	        	else
	        		lengthOfMessage += (255+lengthBuf[1]+1);
	        	
	        	// The length counts its own 2 bytes, so a value below 2 would make the body length
	        	// negative.
	        	if(lengthOfMessage < 2)
	        	{
	        		throw new RequestException("Invalid message length: " + lengthOfMessage);
	        	}
	        	
	            byte[] buf = new byte[lengthOfMessage]; 
	            //Copy the 2 length bytes
	            buf[0] = lengthBuf[0];
	            // Keeping the length bytes at the front lets the decoder see the frame exactly as
	            // sent.
	            buf[1] = lengthBuf[1];
			    int bytesRead;
			    bytesRead = readFully(inputStream, buf, 2, lengthOfMessage-2);
			    Platform.getLogger().write(tag, 3, "LAMM ReadMsgBytes="+bytesRead);
			    Platform.getLogger().write(tag, 3, "Message with length: "+TextUtil.bytesToString(buf, lengthOfMessage));
			    
				Asn1PerDecodeBuffer decoder = new Asn1PerDecodeBuffer(buf, /* aligned= */false);
				final AgentMessage message = new AgentMessage();
				message.decode(decoder);
		
				final String name = message.message.getElemName();
				SuplMessageBase response;
				if (name == "msSUPLEND") response = new SuplEndResponse();
				else if (name == "msSUPLTRIGGEREDRESPONSE") response = new TriggeredResponse();
				else if (name == "msSETREGISTRATIONRESPONSE") response = new RegistrationResponse();
				else throw new RequestException("Unknown response type: " + name);
		
				response.decodeHeader(message);
				return response;
			} catch (Exception e) {
				Platform.getLogger().write(tag, 3, e.toString());
				throw new RequestException(e.getMessage());
			}
		
	}
}
