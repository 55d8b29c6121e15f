/*
 * Holds signer rules read from a binary stream and reports whether any of a resource's signatures
 * matches any rule.
 */
package com.peltara.security.signing;

import com.peltara.utils.ByteUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SignerList
{
    /**
     * Null until load runs, so load must come before any match call.
     */
    private SignerRule[] rules;
    
    public boolean matchesAnySigner(byte[][] signers, byte[] packageName)
    {
        boolean result = false;
        
        // An empty signature array gives false.
        for (byte[] signer : signers)
        {
            if (matchesSigner(signer, packageName))
            {
                result = true;
                break;
            }
        }
        
        return result;
    }
    
    public boolean matchesSigner(byte[] signer, byte[] packageName)
    {
        boolean result = false;
        
        for (SignerRule r : rules)
        {
            if (r.matches(signer, packageName))
            {
                result = true;
                break;
            }
        }
        
        return result;
    }
    
    public void load(InputStream in) throws IOException
    {
        // Layout: a varint rule count, then for each rule a 20-byte signer, a varint flag and,
        // when the flag is 1, a 20-byte package-name hash; for example, a count of 2 yields two
        // rules.
        int length = (int)ByteUtils.readVarint(in);
        
        rules = new SignerRule[length];
        
        for (int i = 0; i < length; ++i)
        {
            // Any flag other than 1 leaves packageName null, giving a rule that matches every
            // package.
            byte[] packageName = null;
            byte[] signer = new byte[20];
            
            // Signer
            new DataInputStream(in).readFully(signer);
            
            // Has a package name
            if ((int)ByteUtils.readVarint(in) == 1)
            {
                packageName = new byte[20];
                new DataInputStream(in).readFully(packageName);
            }
            
            rules[i] = new SignerRule(signer, packageName);
        }
    }
}
