/*
 * Lazily created singleton that wraps a ThreatStore2 database opened on threatstore.db with the
 * application context. getInstance is synchronized so that concurrent first calls share one
 * instance. Both close and finalize close the wrapped database, and getDatabase hands it out
 * directly.
 */
package com.peltara.security;

import com.peltara.LookoutApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class ThreatStore {

	private static ThreatStore instance;
	private final com.peltara.security.ThreatStore2 database;

	public static synchronized ThreatStore getInstance() {
		if (instance == null) {
			instance = new ThreatStore("threatstore.db");
		}

		return instance;
	}

	protected ThreatStore(String filename) {
		database = new com.peltara.security.ThreatStore2(LookoutApplication.getContext(), filename);
	}

	public void close() {
		database.close();
	}

    /* (non-Javadoc)
     * @see java.lang.Object#finalize()
     */
    @Override
    protected void finalize() {
        close();
    }

	/**
	 * @return Returns a reference to the underlying DB
	 */
	public com.peltara.security.ThreatStore2 getDatabase() {
		return database;
	}

	/** Class logger */
	private static final Logger LOG = LoggerFactory.getLogger(ThreatStore.class);
}
