/*
 * Supplies signer checks with data from an installed-app record: an AppInfo resource gives its own
 * signature bytes and package name, and any other resource falls back to what
 * SignatureCheckHandler provides for it.
 */
package com.peltara.security;

import com.peltara.assessment.Resource;
import com.peltara.scan.engine.AppInfo;
import com.peltara.security.signing.SignatureCheckHandler;
import com.peltara.security.signing.SignerList;

public class ApkSignatureAssessor extends SignatureCheckHandler {
	
	public ApkSignatureAssessor(SignerList trustedSigners) {
		super(trustedSigners);
	}
	
    @Override
    protected byte[][] signatures(Resource r) {
    	return (r instanceof AppInfo) ? ((AppInfo) r).getSignatures() : super.signatures(r);
    }

    @Override
    protected String readPackageName(Resource r) {
    	return (r instanceof AppInfo) ? ((AppInfo) r).getPackageName() : super.readPackageName(r);
    }
	
}
