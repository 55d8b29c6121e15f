package com.peltara.security;

import com.peltara.assessment.AssessmentRecord;
import com.peltara.assessment.PrioritizedBase;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.Visitor;
import com.peltara.core.encoding.Base64Encoder;
import com.peltara.scan.engine.AppInfo;
import com.peltara.resource.app.file.AppFile;
import com.peltara.scan.bytes.ByteKey;

import java.io.IOException;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Detects apps signed only with known test certificates.
 * 
 */
public class TestSignatureDetector extends PrioritizedBase implements Visitor {

	/**
	 * Test certificate signatures (hashes)
	 */
	private static final byte[][] TEST_SIGNATURES = new byte[][] { Base64Encoder.decode("94182fd6f676d17b661bbafc3415d27952d00f4d"),
			Base64Encoder.decode("7f61b8bf21fdf9943ae50cb21cadaefa4e6fbb3a"),
			Base64Encoder.decode("12710a47847b4b3641469f9704f2a8f3c0ce3fcc"),
			Base64Encoder.decode("44c5e69d1723f6ea11e444ee6b0e31608a2b9f29"),
	};

	/**
	 * Flag to cache check (static for all instances).
	 */
	static Boolean frameworkTestSignature = null;
	
	/**
	 * Default constructor
	 */
	public TestSignatureDetector() {
		super(1);
	}
	
	/**
	 * Once the framework itself is test-signed, nothing is recorded for any resource.
	 */
	@Override
	public void visit(Resource r, ScanContext ctx) {
		
		if (isFrameworkCompromised())
			return;
		
		if (hasTestSignature(r)) {
			LOG.info("Compromised test signature found in " + r);
			// The key is the encoded signature bytes of this resource, so the record names the
			// matching signatures.
			AssessmentRecord assessment = new AssessmentRecord(1710L, this);
			String sigHex = Base64Encoder.encode(getSignatures(r));
			assessment.accept(new ByteKey(sigHex.getBytes()));
			ctx.evaluate(r, assessment);
		}
		
	}
	
	/**
	 * Check whether the system framework itself has a compromised signature
	 */
	protected boolean isFrameworkCompromised() {
		
		// Locks on the class because the cached flag is static; once set, even to false after a
		// failed read, it is never rechecked.
		synchronized (TestSignatureDetector.class) {
			if (frameworkTestSignature == null) {
				frameworkTestSignature = checkFrameworkSignature();
			}
			
			return frameworkTestSignature;
		}
	}
	
	/**
	 * Check the system framework-res.apk file for a bad signature
	 */
	protected boolean checkFrameworkSignature() {

		// Stays false on IOException, so an unreadable framework counts as not compromised.
		boolean hasSig = false;
		AppFile systemFramework = null;
				
		try {
			
			systemFramework = new AppFile("/system/framework/framework-res.apk");
			hasSig = hasTestSignature(systemFramework);
			
			LOG.info("Framework signature: " + systemFramework.getSignatureInfo());
			LOG.info("Framework has test signature: " + hasSig);
			
		} catch (IOException e) {
			LOG.error("Could not check system signature", e);
		}
		
		// Closed after the catch so an opened file is released even when reading its signature
		// failed.
		if (systemFramework != null) {
			systemFramework.close();
		}
		
		return hasSig;
	}
	
	/**
	 * Check whether a given resource has a test signature
	 */
	protected boolean hasTestSignature(Resource r) {
		byte sigs[][] = getSignatures(r);
		return sigs == null ? false: allSignaturesTest(sigs);
	}
	
	/**
	 * Check whether an array of signatures are TEST signatures 
	 */
	protected boolean allSignaturesTest(byte sigs[][])	{
		// Null or empty signatures never count as test-signed; one non-test signature makes the
		// whole set non-test.
		if (sigs == null || sigs.length == 0)
			return false;
		
		for (byte sigHash[] : sigs) {
			if (!isTestSignature(sigHash))
				return false;
		}
		
		return true;
	}
	
	/**
	 * Check a signature hash for test keys 
	 * @param sigHash The signature hash
	 * @return True if the hash matches a known test signature
	 */
	protected boolean isTestSignature(byte sigHash[]) {
		
		// Exact byte comparison; a null hash never matches.
		for (byte[] testSig : TEST_SIGNATURES) {
			if (Arrays.equals(testSig, sigHash))
				return true;		
		}
		
		return false;
	}

	/**
	 * Fetch the byte signature info for the input resource 
	 */
	protected byte[][] getSignatures(Resource r) {
		// Only AppInfo and AppFile carry signatures here; any other resource yields null and so
		// never has a test signature.
		if (r instanceof AppInfo) {
			return ((AppInfo) r).getSignatures();
		} else if (r instanceof AppFile) {
			return ((AppFile) r).getSignatures();
		} else {
			return null;
		}
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
	
	/** Class logger */
	private static final Logger LOG = LoggerFactory.getLogger(TestSignatureDetector.class);
}
