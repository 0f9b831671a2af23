/*
 * Decodes and encodes a Diffie-Hellman domain parameter set as a DER sequence. getInstance reads
 * p, g and q by position, then an optional j and an optional two-element validation subsequence.
 * buildPrimitive writes the public fields back in that same order and skips j and validationParams
 * when they are null, so decoding and encoding agree on layout.
 */
package asn1.dh;

import com.drarorix.base.img.AdResultCallback;
import asn1.Asn1Encodable;
import asn1.Asn1Object;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.DerBitString;
import asn1.DerSequence;
import asn1.MediationHolder;

import java.util.Enumeration;

/**
 * Diffie-Hellman domain parameter set. The Object structure is as follows:
 * <pre>
 * DHDomainParameters ::= SEQUENCE {
 *              p               <b>INTEGER</b>, 
 *              g               <b>INTEGER</b>, 
 *              q               <b>INTEGER</b>, 
 *              j               <b>INTEGER</b> OPTIONAL, 
 *              validationParms <b>DhValidationParams</b> OPTIONAL 
 * }
 * </pre>
 */
public final class DhDomainParams extends Asn1Object
{
    public MediationHolder p, g, q, j;
    public DhValidationParams validationParams;

    public DhDomainParams() {}

    @Override
    public final Asn1Primitive buildPrimitive()
    {
        // build a sequence
        AdResultCallback seq = new AdResultCallback();
        // p, g and q are added with no null check and in the order that getInstance reads them
        // back, so they must not be reordered.
        seq.addListener(this.p);
        seq.addListener(this.g);
        seq.addListener(this.q);
        // Leaving out a null j shifts the validation params into fourth place, which the decoder
        // accepts because it checks the type of that element.
        if (this.j != null) seq.addListener(this.j);

        if (this.validationParams != null)
            seq.addListener(this.validationParams);

        return new DerSequence(seq);
    }


    public static DhDomainParams getInstance(Asn1Sequence seq)
    {
        // A null sequence returns null instead of throwing.
        if (seq == null)
            return null;

        // create the object
        DhDomainParams params = new DhDomainParams();
    
        // check the sequence
        if ((seq.size() < 3) || (seq.size() > 5))  // require 3..5 elements
          throw new IllegalArgumentException("Bad sequence size: "+seq.size());
    
        // iterate through sequence
        Enumeration e = seq.getObjects();
        // With exactly three elements these reads use up the enumeration, so nextObj below stays
        // null and both optional fields stay null.
        params.p = MediationHolder.getInstance(e.nextElement());
        params.g = MediationHolder.getInstance(e.nextElement());
        params.q = MediationHolder.getInstance(e.nextElement());

        Asn1Encodable  nextObj = null;
        if (e.hasMoreElements())
            nextObj = (Asn1Encodable) e.nextElement();

        // The type test tells the optional j apart from the validation params. For example, a
        // four-element sequence whose last element is a sequence skips this branch and is parsed
        // as validation params.
        if(nextObj != null && nextObj instanceof MediationHolder)
        {
            params.j = MediationHolder.getInstance(nextObj);
            // Once j is taken, a fifth element, if present, becomes the candidate validation
            // params.
            nextObj = e.hasMoreElements() ?
                      (Asn1Encodable) e.nextElement() : null;
        }

        if (nextObj != null)
        {
            // If this is null, validationParams stays null and no error is raised.
            Asn1Primitive  validation = nextObj.toPrimitive();
            if(validation != null)
            {
                // Anything other than a sequence at this position is rejected.
                if (!(validation instanceof Asn1Sequence))
                    throw new IllegalArgumentException("Invalid DHValidationParms: "+validation.getClass().getName());

                // parse the validation parameters: seed and pgenCounter
                Asn1Sequence validationSeq = (Asn1Sequence) validation;
                DhValidationParams validationParams = new DhValidationParams();
                // The subsequence must have exactly two elements, with the seed at index 0 and
                // pgenCounter at index 1.
                if (validationSeq.size() != 2)
                    throw new IllegalArgumentException("Bad sequence size: "+validationSeq.size());
                validationParams.seed = DerBitString.getInstance(validationSeq.getObjectAt(0));
                validationParams.pgenCounter = MediationHolder.getInstance(validationSeq.getObjectAt(1));
                params.validationParams = validationParams;
            }
            else
            {
                params.validationParams = null;
            }
        }

        // With five elements whose fourth is not a MediationHolder, the fourth is parsed as
        // validation params and the fifth is never read.
        return params;
    }
}
