/*
 * Pairs a required signer with an optional package-name hash. matches compares both byte for byte
 * with Arrays.equals, and a null package name accepts any package.
 */
package com.peltara.security.signing;

import com.peltara.utils.HexEncoder;

import java.util.Arrays;

public class SignerRule
{
    private final byte[] signer, packageName;

    public SignerRule(byte[] signer, byte[] packageName)
    {
        if (signer == null)
        {
            throw new IllegalArgumentException("Signer cannot be null");
        }

        this.signer = signer;
        this.packageName = packageName;
    }

    @Override
    public String toString()
    {
        return "Signer: " + HexEncoder.toHexString(signer) +
               ", package: " + HexEncoder.toHexString(packageName);
    }

    public boolean matches(byte[] signer, byte[] packageName)
    {
        // The signer is checked first; a different signer fails whatever the package is.
        if (!Arrays.equals(this.signer, signer))
        {
            return false;
        }

        // A rule without a package name matches any package
        if (this.packageName != null && !Arrays.equals(this.packageName, packageName))
        {
            // Reached only when this rule names a package and the given hash differs.
            return false;
        }

        return true;
    }
}
