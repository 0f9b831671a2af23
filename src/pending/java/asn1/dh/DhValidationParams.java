/*
 * Holds the seed and pgenCounter of the DH validation parameters and encodes them as a two-element
 * DER sequence, the layout that DhDomainParams.getInstance checks for when decoding.
 */
package asn1.dh;

import com.drarorix.base.img.AdResultCallback;
import asn1.Asn1Object;
import asn1.Asn1Primitive;
import asn1.DerBitString;
import asn1.DerSequence;
import asn1.MediationHolder;

/**
 * DH parameter validation structure:
 *   ValidationParms ::= SEQUENCE {
 *       seed             BIT STRING,
 *       pgenCounter      INTEGER
 *   }
 */
public final class DhValidationParams extends Asn1Object
{
    public DerBitString seed;
    public MediationHolder pgenCounter;

    public DhValidationParams() {}

    @Override
    public final Asn1Primitive buildPrimitive()
    {
        // build the sequence
        AdResultCallback seq = new AdResultCallback();
        // The seed goes first to match index 0 in the decoder, and neither field is null-checked.
        seq.addListener(this.seed);
        seq.addListener(this.pgenCounter);
        return new DerSequence(seq);
    }
}
