/*
 * Whitelists resources signed by a known signer. visit asks verifySignature, which reads the
 * signatures and package name from a ByteSource, hashes the package name with Sha1Digest and hands
 * both to the SignerList. A match makes the context evaluate the resource as Whitelisted; a failed
 * check leaves the resource without a verdict.
 */
package com.peltara.security.signing;

import com.peltara.assessment.PrioritizedBase;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.Visitor;
import com.peltara.assessment.Whitelisted;
import com.peltara.scan.source.bytes.ByteSource;
import com.peltara.io.wrap.WrappedIoException;
import com.peltara.security.policy.xml.PolicyHandler;
import com.peltara.utils.Sha1Digest;

/**
 * Checks resources against a list of trusted signers.
 * Works with {@link ByteSource} types.
 */
public class SignatureCheckHandler extends PrioritizedBase implements Visitor
{
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(PolicyHandler.class);

    private final SignerList signers;

    public SignatureCheckHandler(SignerList signers)
    {
        this.signers = signers;
    }

    @Override
    public void visit(Resource resource, ScanContext context)
    {
        if (verifySignature(resource))
        {
            context.evaluate(resource, Whitelisted.INSTANCE);
        }
    }

    public boolean verifySignature(Resource resource)
    {
        // Both lookups return null for anything that is not a ByteSource, so such resources are
        // never whitelisted.
        byte[][] signatures = signatures(resource);
        String packageName = readPackageName(resource);
        if (signatures == null)
        {
            return false;
        }

        if (packageName == null)
        {
            return false;
        }

        byte[] packageNameHash;
        try
        {
            // Rules store package names as 20-byte hashes, so the name is compared in hashed form.
            packageNameHash = Sha1Digest.digestString(packageName);
        }
        catch (Exception e)
        {
            // Any failure while hashing counts as no match rather than propagating.
            log.error("SHA1 failed");
            return false;
        }

        return signers.matchesAnySigner(signatures, packageNameHash);
    }

    protected byte[][] signatures(Resource resource)
    {
        if (resource instanceof ByteSource)
        {
            return ((ByteSource)resource).getSignatures();
        }

        return null;
    }

    protected String readPackageName(Resource resource)
    {
        if (resource instanceof ByteSource)
        {
            try
            {
                return ((ByteSource)resource).getPackageName();
            }
            catch (WrappedIoException e)
            {
                // An unreadable package name is logged and mapped to null, which makes
                // verification fail.
                log.error("Could not get package name", e);
            }
        }
        return null;
    }
}
