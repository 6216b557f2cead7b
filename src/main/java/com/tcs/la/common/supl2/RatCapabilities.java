/*
 * Carries a set of radio-technology capability flags, with optional detail records for wireless
 * LAN and WCDMA, and packs them into or out of a bit buffer. The encoding starts with a preamble
 * of an extension bit and three presence bits, one per optional record. It then holds the required
 * booleans and any present records in one fixed order, and ends with an extension block only when
 * extensions exist. decode and encode must keep this order field for field, and the nested
 * ApDetails, SupportedWlanAps and WcdmaInfo records read and write their own parts at the current
 * buffer position.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Boolean;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class RatCapabilities extends Asn1Type
{
    /**
     * Every Asn1Boolean field here is required. encode throws Asn1MissingRequiredException for the
     * first one it finds null.
     */
    public Asn1Boolean wlan;
    /**
     * The record fields supportedWlanInfo, wlanApsList and wcdmaInfo are optional. A null value
     * means absent and clears that record's presence bit.
     */
    public ApDetails supportedWlanInfo;
    public SupportedWlanAps wlanApsList;
    public Asn1Boolean gsm;
    public Asn1Boolean wcdma;
    public WcdmaInfo wcdmaInfo;
    public Asn1Boolean cdma;
    public Asn1Boolean hrpd;
    public Asn1Boolean umb;
    public Asn1Boolean lte;
    public Asn1Boolean wimax;
    public Asn1Boolean historic;
    public Asn1Boolean nonServing;
    public Asn1Boolean uTranGpsReferenceTime;
    public Asn1Boolean uTranGanssReferenceTime;
    /**
     * Extension fields in index order. A null or empty value makes encode write the extension bit
     * as 0.
     */
    public Asn1OpenExt extensions;

    public RatCapabilities()
    {
        this.clear();
    }

    /**
     * Nulls every field, which also marks the optional records as absent. The constructor and
     * decode both start from this state.
     */
    public void clear()
    {
        this.wlan = null;
        this.supportedWlanInfo = null;
        this.wlanApsList = null;
        this.gsm = null;
        this.wcdma = null;
        this.wcdmaInfo = null;
        this.cdma = null;
        this.hrpd = null;
        this.umb = null;
        this.lte = null;
        this.wimax = null;
        this.historic = null;
        this.nonServing = null;
        this.uTranGpsReferenceTime = null;
        this.uTranGanssReferenceTime = null;
        this.extensions = null;
    }

    @Override
    public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException
    {
        int len = 0;
        long numBits = 0;
        this.clear();
        // The preamble order is fixed: the extension bit, then the presence bits for
        // supportedWlanInfo, wlanApsList and wcdmaInfo, matching the order encode writes them in.
        boolean extBit = buffer.decodeBit("extbit");
        boolean supportedWlanInfoPresent = buffer.decodeBit("supportedWLANInfoPresent");
        boolean supportedWLANApIsPresent = buffer.decodeBit("supportedWLANApsListPresent");
        boolean supportedWCDMAInfoPresent = buffer.decodeBit("supportedWCDMAInfoPresent");
        // wlan follows the preamble directly and comes before the optional WLAN records in the bit
        // stream.
        this.wlan = new Asn1Boolean();
        this.wlan.decode(buffer);

        // Each optional record is decoded only when its presence bit was set. Otherwise no bits
        // are read for it.
        if (supportedWlanInfoPresent)
        {
            this.supportedWlanInfo = new ApDetails();
            this.supportedWlanInfo.decode(buffer);
        }
        else
        {
            this.supportedWlanInfo = null;
        }

        if (supportedWLANApIsPresent)
        {
            this.wlanApsList = new SupportedWlanAps();
            this.wlanApsList.decode(buffer);
        }
        else
        {
            this.wlanApsList = null;
        }

        this.gsm = new Asn1Boolean();
        this.gsm.decode(buffer);
        this.wcdma = new Asn1Boolean();
        this.wcdma.decode(buffer);

        // wcdmaInfo sits between wcdma and cdma in the bit stream, so it must be read at exactly
        // this point.
        if (supportedWCDMAInfoPresent)
        {
            this.wcdmaInfo = new WcdmaInfo();
            this.wcdmaInfo.decode(buffer);
        }
        else
        {
            this.wcdmaInfo = null;
        }

        // The remaining nine required booleans follow in this exact order. Swapping any two would
        // shift every later bit and misread the rest of the record.
        this.cdma = new Asn1Boolean();
        this.cdma.decode(buffer);
        this.hrpd = new Asn1Boolean();
        this.hrpd.decode(buffer);
        this.umb = new Asn1Boolean();
        this.umb.decode(buffer);
        this.lte = new Asn1Boolean();
        this.lte.decode(buffer);
        this.wimax = new Asn1Boolean();
        this.wimax.decode(buffer);
        this.historic = new Asn1Boolean();
        this.historic.decode(buffer);
        this.nonServing = new Asn1Boolean();
        this.nonServing.decode(buffer);
        this.uTranGpsReferenceTime = new Asn1Boolean();
        this.uTranGpsReferenceTime.decode(buffer);
        this.uTranGanssReferenceTime = new Asn1Boolean();
        this.uTranGanssReferenceTime.decode(buffer);

        // The extension block comes after all root fields and is read only when the first preamble
        // bit was set.
        if (extBit)
        {
        	// The count arrives minus one. For example, a stored 2 gives three presence bits to
        	// read.
        	len = buffer.decodeSmallNonNegWholeNumber() + 1;
            numBits = buffer.getBitOffset() + (long)len;
            boolean[] extBits = new boolean[len];

            for (int index = 0; index < len; ++index)
            {
                extBits[index] = buffer.decodeBit("unknown");
            }

            if (0 < len)
            {
                this.extensions = new Asn1OpenExt();
                int extIndex = 0;
                int bitIndex = 0;

                // Each presence bit uses up the next extension index whether it is set or not.
                // Present extensions are decoded as open types and absent ones are stored as null,
                // so the index positions line up with the bitmap.
                while (bitIndex < len)
                {
                    if (extBits[bitIndex])
                    {
                        this.extensions.decodeOpenType(buffer, true, extIndex++);
                    }
                    else
                    {
                        this.extensions.setOpenType(null, extIndex++);
                    }

                    ++bitIndex;
                }
            }

            buffer.byteAlign();
        }
    }

    @Override
    public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception, IOException
    {
        boolean extended = false;

        // An empty extension list counts as no extensions, so the extension bit stays 0 and no
        // extension block is written.
        if (this.extensions != null && !this.extensions.value.isEmpty())
        {
            extended = true;
        }

        buffer.encodeBit(extended, "extbit");
        // The presence bits come from null checks, so any non-null optional record is encoded in
        // full further down.
        buffer.encodeBit(this.supportedWlanInfo != null, null);
        buffer.encodeBit(this.wlanApsList != null, null);
        buffer.encodeBit(this.wcdmaInfo != null, null);

        // Each required field is checked right before it is written. A null field therefore throws
        // after the preamble and all earlier fields are already in the buffer, leaving it partly
        // filled.
        if (this.wlan == null)
        {
            throw new Asn1MissingRequiredException("wLAN");
        }
        else
        {
            this.wlan.encode(buffer);

            // Optional records are written only when non-null, which matches the presence bits set
            // above.
            if (this.supportedWlanInfo != null)
            {
                this.supportedWlanInfo.encode(buffer);
            }

            if (this.wlanApsList != null)
            {
                this.wlanApsList.encode(buffer);
            }

            if (this.gsm == null)
            {
                throw new Asn1MissingRequiredException("gSM");
            }
            else
            {
                this.gsm.encode(buffer);

                if (this.wcdma == null)
                {
                    throw new Asn1MissingRequiredException("wCDMA");
                }
                else
                {
                    this.wcdma.encode(buffer);

                    if (this.wcdmaInfo != null)
                    {
                        this.wcdmaInfo.encode(buffer);
                    }

                    if (this.cdma == null)
                    {
                        throw new Asn1MissingRequiredException("cDMA");
                    }
                    else
                    {
                        this.cdma.encode(buffer);

                        if (this.hrpd == null)
                        {
                            throw new Asn1MissingRequiredException("hRDP");
                        }
                        else
                        {
                            this.hrpd.encode(buffer);

                            if (this.umb == null)
                            {
                                throw new Asn1MissingRequiredException("uMB");
                            }
                            else
                            {
                                this.umb.encode(buffer);

                                if (this.lte == null)
                                {
                                    throw new Asn1MissingRequiredException("lTE");
                                }
                                else
                                {
                                    this.lte.encode(buffer);

                                    if (this.wimax == null)
                                    {
                                        throw new Asn1MissingRequiredException("wIMAX");
                                    }
                                    else
                                    {
                                        this.wimax.encode(buffer);

                                            if (this.historic == null)
                                            {
                                                throw new Asn1MissingRequiredException("historic");
                                            }
                                            else
                                            {
                                                this.historic.encode(buffer);

                                                if (this.nonServing == null)
                                                {
                                                    throw new Asn1MissingRequiredException("nonServing");
                                                }
                                                else
                                                {
                                                    this.nonServing.encode(buffer);

                                                    if (this.uTranGpsReferenceTime == null)
                                                    {
                                                        throw new Asn1MissingRequiredException("uTRANGPSReferenceTime");
                                                    }
                                                    else
                                                    {
                                                        this.uTranGpsReferenceTime.encode(buffer);

                                                        if (this.uTranGanssReferenceTime == null)
                                                        {
                                                            throw new Asn1MissingRequiredException("uTRANGANSSReferenceTime");
                                                        }
                                                        else
                                                        {
                                                            this.uTranGanssReferenceTime.encode(buffer);

                                                            if (extended)
                                                            {
                                                                // extended already implies a non-null, non-empty
                                                                // list, so this writes the count minus one. For
                                                                // example, 3 extensions write 2.
                                                                buffer.encodeSmallNonNegWholeNumber((this.extensions != null?0 + this.extensions.value.size():0) - 1);

                                                                // The presence bitmap is written first and the
                                                                // extension contents second, the order decode reads
                                                                // them in.
                                                                if (this.extensions != null && this.extensions.value.size() > 0)
                                                                {
                                                                    this.extensions.encodeExtBits(buffer);
                                                                }

                                                                if (this.extensions != null && this.extensions.value.size() > 0)
                                                                {
                                                                    this.extensions.encode(buffer);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
