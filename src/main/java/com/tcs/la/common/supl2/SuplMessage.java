/*
 * Reads and writes a PER-coded choice whose two root alternatives are coded inline, while the
 * others travel as byte-aligned open types. decode reads the extension bit, then either a
 * two-value index or a small extension index, sets choiceID from it and builds the matching
 * element; encode reverses this from choiceID and element. Extension bodies are encoded into a
 * separate buffer and wrapped as an open type, and on decode they are read back from the open
 * type's bytes. The version given at construction only matters when decoding extension index 4.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class SuplMessage extends Asn1Choice
{
    /**
     * Null unless the VersionNumbers constructor was used; only isExtendedVersion reads it, during
     * decode, so it must be set before decode for the extended registration request to be chosen.
     */
    private VersionNumbers version;

    public SuplMessage(){
    	
    }
    
    /**
     * The id must follow the choiceID numbering that encode uses (1 and 2 root, 3 and up
     * extension), and the value must be of the class that encode casts to for that number.
     */
    public SuplMessage(byte id, Asn1Type value) {
        this.setElement(id, value);
    }
    
    public SuplMessage(VersionNumbers versionnumber){
    	version = versionnumber;

    }
    
    private boolean isExtendedVersion(){

    	return computeExtendedVersion();
    }

    /*
     * True when the version is above 1.0.0: a major version above 1, or
     * major version 1 with a positive minor version or a non-zero service indicator.
     */
    private boolean computeExtendedVersion(){

    	boolean ret = false;

    	// Worked cases: 1.0.0 gives false, 1.2.0 true, 1.0 with serviceIndicator 3 true, 2.0 true,
    	// and major 1 with a null minorVersion false even when serviceIndicator is set; a null
    	// version or majorVersion also gives false.
    	if( (version != null) && (version.majorVersion != null) ){

    		if(version.majorVersion.value >= 1  ) {
    			if(version.majorVersion.value  == 1  ){

					if(version.minorVersion != null){

						if(version.minorVersion.value > 0){
							ret = true;
						}else{

							if(version.serviceIndicator != null ){
								if( version.serviceIndicator.value != 0){
									ret = true;
								}
							}
						}
					}
    			
    			}
   
    			if(version.majorVersion.value  > 1  )
    				ret = true;
    		}
    		

    	}

    	return ret;
    }
    

    /**
     * Labels choiceID 1 to 8 by alternative and 9 as the extension marker; 0 and anything above 9
     * yield UNDEFINED.
     */
    @Override
	public String getElemName() {
        String name;
        switch (choiceID) {
            case 1 /* msSUPLINIT */: 
                name = "msSUPLINIT";
                break;
            case 2 /* msSUPLEND */: 
                name = "msSUPLEND";
                break;
            case 3 /* msSUPLTRIGGEREDSTART */: 
                name = "msSUPLTRIGGEREDSTART";
                break;
            case 4 /* msSUPLTRIGGEREDRESPONSE */: 
                name = "msSUPLTRIGGEREDRESPONSE";
                break;
            case 5 /* msSUPLTRIGGEREDSTOP */: 
                name = "msSUPLTRIGGEREDSTOP";
                break;
            case 6 /* msSUPLREPORT */: 
                name = "msSUPLREPORT";
                break;
            case 7 /* msSETREGISTRATIONREQUEST */: 
                name = "msSETREGISTRATIONREQUEST";
                break;
            case 8 /* msSETREGISTRATIONRESPONSE */: 
                name = "msSETREGISTRATIONRESPONSE";
                break;
            case 9 /* ...          */: 
                name = "...";
                break;
            default: 
                name = "UNDEFINED";
                break;
        }
        return name;
    }

    @Override
	public void decode(final Asn1PerDecodeBuffer dstrm)
        throws Asn1Exception,
               IOException
    {
        int index;
        
        // A clear extension bit means a root alternative: the index is constrained to two values,
        // so 0 and 1 map to choiceID 1 and 2.
        if (!dstrm.decodeBit("extbit")) {
            /* Normal message id */
            index = (int)dstrm.decodeConsWholeNumber(2, "index");
            choiceID = index + 1;
            switch (index) {
            case 0 /* msSUPLINIT */: 
                SuplInit suplInit = new SuplInit();
                suplInit.decode(dstrm);
                element = suplInit;
                break;

            case 1 /* msSUPLEND */: 
                SetResult setResult = new SetResult();
                setResult.decode(dstrm);
                element = setResult;
                break;

            default: 
                throw new Asn1InvalidChoiceOptionException(dstrm, index);
            }
        }
        else {
            /* Extension message id */
            index = dstrm.decodeSmallNonNegWholeNumber();
            // Extension indexes are offset by 3 so they follow the two root IDs; for example,
            // index 4 gives choiceID 7, the registration request.
            choiceID = index + 3;
            /* Need to snap to byte bounary */
            dstrm.byteAlign();
            Asn1OpenType openType = new Asn1OpenType();
            openType.decode(dstrm);
            // The open type's bytes are decoded in a new buffer with the outer buffer's aligned
            // setting, so the inner decode reads only those bytes.
            Asn1PerDecodeBuffer tmpBuffer = new Asn1PerDecodeBuffer(openType.value, dstrm.isAligned());
            tmpBuffer.setEventHandlerList(dstrm);
            
            switch (index) {
            case 0 /* msSUPLTRIGGEREDSTART */: 
            	
                VersionExt v = new VersionExt();
                v.decode(tmpBuffer);
                element = v;
                break;

            case 1 /* msSUPLTRIGGEREDRESPONSE */: 
                TriggerParamsExt  tpe = new TriggerParamsExt();
                tpe.decode(tmpBuffer);
                element = tpe;
                break;

            case 2 /* msSUPLTRIGGEREDSTOP */: 
                StatusCodeExt statusCodeExt = new StatusCodeExt();
                statusCodeExt.decode(tmpBuffer);
                element = statusCodeExt;
                break;

            case 3 /* msSUPLREPORT */: 
                ReportDataListExt reportDataListExt = new ReportDataListExt();
                reportDataListExt.decode(tmpBuffer);
                element = reportDataListExt;
                break;

            case 4 /* msSETREGISTRATIONREQUEST */: 
            	// Only a version above 1.0.0 decodes the longer layout, which carries an extra
            	// regId presence bit; otherwise the base layout is read.
            	if(isExtendedVersion()){
            		SetRegistrationRequestExt regExt = new SetRegistrationRequestExt();
            		regExt.decode(tmpBuffer);
            		element = regExt;
            	}else{
            		SetRegistrationRequest reg = new SetRegistrationRequest();
            		reg.decode(tmpBuffer);
            		element = reg;

            	}
                break;

            case 5 /* msSETREGISTRATIONRESPONSE */: 
                SetRegistrationResponse regResponse = new SetRegistrationResponse();
                regResponse.decode(tmpBuffer);
                element = regResponse;
                break;

            // Index 6 (choiceID 9) keeps the raw open type, undecoded, as the element.
            case 6: /* ...          */
                element = openType;
                break;
            // Higher indexes are stored undecoded under their choiceID, so encode's default branch
            // can write the same bytes back.
            default: 
                /* Save unknown open types off in case of reencoding */
                setElement(choiceID, openType);
                break;
            }
        }
    }

    @Override
	public void encode(final Asn1PerEncodeBuffer dstrm)
        throws Asn1Exception,
               IOException
    {
        Asn1OpenType openElement;
        // IDs above 2 take the extension path, mirroring the offset of 3 in decode: choiceID 7
        // writes extension index 4.
        boolean openTypeEnc = choiceID > 2;
        dstrm.encodeBit(openTypeEnc, "extbit");
        if (!openTypeEnc) {
            dstrm.encodeConsWholeNumber(choiceID - 1, 2, "index");
            switch (choiceID) {
            case 1 /* msSUPLINIT */: 
                ((SuplInit)element).encode(dstrm);
                break;

            case 2 /* msSUPLEND */: 
                ((SetResult)element).encode(dstrm);
                break;

            default: 
                throw new Asn1InvalidChoiceOptionException();
            }
        }
        else {
            dstrm.encodeSmallNonNegWholeNumber(choiceID - 3);
            // Each known extension is encoded into its own buffer with the same alignment, and the
            // first getMsgByteCnt bytes of that buffer become the open type written below.
            Asn1PerEncodeBuffer tmpBuffer = new Asn1PerEncodeBuffer(dstrm.isAligned());

            switch (choiceID) {
            case 3 /* msSUPLTRIGGEREDSTART */: 
                ((VersionExt)element).encode(tmpBuffer);
                openElement = new Asn1OpenType(tmpBuffer.getBuffer(), 0, tmpBuffer.getMsgByteCnt());
                break;

            case 4 /* msSUPLTRIGGEREDRESPONSE */: 
                ((TriggerParamsExt)element).encode(tmpBuffer);
                openElement = new Asn1OpenType(tmpBuffer.getBuffer(), 0, tmpBuffer.getMsgByteCnt());
                break;

            case 5 /* msSUPLTRIGGEREDSTOP */: 
                ((StatusCodeExt)element).encode(tmpBuffer);
                openElement = new Asn1OpenType(tmpBuffer.getBuffer(), 0, tmpBuffer.getMsgByteCnt());
                break;
          
            case 6 /* msSUPLREPORT */: 
                ((ReportDataListExt)element).encode(tmpBuffer);
                openElement = new Asn1OpenType(tmpBuffer.getBuffer(), 0, tmpBuffer.getMsgByteCnt());
                break;

            // The cast also covers SetRegistrationRequestExt, whose overriding encode writes the
            // regId bit and value, so an extended request decoded here re-encodes in its longer
            // form.
            case 7 /* msSETREGISTRATIONREQUEST */: 
                ((SetRegistrationRequest)element).encode(tmpBuffer);
                openElement = new Asn1OpenType(tmpBuffer.getBuffer(), 0, tmpBuffer.getMsgByteCnt());
                break;

            case 8 /* msSETREGISTRATIONRESPONSE */: 
                ((SetRegistrationResponse)element).encode(tmpBuffer);
                openElement = new Asn1OpenType(tmpBuffer.getBuffer(), 0, tmpBuffer.getMsgByteCnt());
                break;

            // Covers choiceID 9 and unknown extensions kept by decode; the element must be an
            // Asn1OpenType or the cast fails.
            default: 
                /* Reconstruct unknown open types that were read in */
                openElement = (Asn1OpenType) getElement();
                break;
            }
            // A null element writes only the extension index, with no alignment and no body.
            if (openElement != null) {
                /* Need to snap to byte bounary */
                dstrm.byteAlign();
                openElement.encode(dstrm);
            }
        }
    }
}
