package com.peltara.security;

import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanException;
import com.peltara.assessment.scanner.BaseScanner;
import com.peltara.scan.source.bytes.ByteSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.tika.mime.MediaType;

/**
 * Scanner implementation to inspect a single ByteSource target
 * 
 */
public class ScannerBase extends BaseScanner {

	public ScannerBase(ByteSource target) {
		super(target);
	}

	@Override
	public void scan(ScanContext ctx) throws ScanException {

		// A null context is rejected before the superclass scan or any callback runs.
		if (ctx == null)
			throw new IllegalArgumentException("Scan context must be supplied.");
		
		super.scan(ctx);
		
		ByteSource target = getScanTarget();
		ctx.stageStarted(this, target, ctx);
		
		long startTime = System.currentTimeMillis();

		// stageFinished sits in finally so every stageStarted gets its end call even when scanning
		// throws.
		try {
			scanTarget(target, ctx);
		} finally {
			// Critical cleanup processing.
			ctx.stageFinished(this, target, ctx);
		
			// debug loggin
			if (LOG.isDebugEnabled()) {
				long scanDuration = System.currentTimeMillis() - startTime;
				LOG.debug("Scan complete on " + target.getName() + " in " + scanDuration + "ms");
			}
		}
	}
	
	/**
	 * Cast relies on the target having been set as a ByteSource, which setScanTarget keeps true.
	 */
	public ByteSource getScanTarget() {
		return (ByteSource) target;
	}
	
	public void setScanTarget(ByteSource target) {
		this.target = target;
	}
	
	/**
	 * Internal method to iterate/scan single {@link ByteSource} target.
	 * 
	 * @return always 0.
	 */
	protected int scanTarget(ByteSource target, ScanContext ctx) {
		
		LOG.debug("Starting scan of " + target.getName());

		scanContents(target, ctx);
		
		return 0;
	}
	
	/**
	 * Subclasses override this to inspect contents; the base does nothing.
	 */
	@SuppressWarnings("unused")
	protected void scanContents(ByteSource target, ScanContext ctx) {
		// NOP
	}

	/**
	 * The base accepts every file name and type.
	 */
	@SuppressWarnings("unused")
	@Override
	protected boolean accepts(String id, MediaType type) {
		
		return true;
	}
	
	/** Class logger */
	protected static final Logger LOG = LoggerFactory.getLogger(ScannerBase.class);
}
