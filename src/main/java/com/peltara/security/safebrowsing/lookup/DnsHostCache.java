package com.peltara.security.safebrowsing.lookup;

import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import com.peltara.security.safebrowsing.CacheMissException;

import org.xbill.DNS.Address;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.TextParseException;
import org.xbill.DNS.Type;

/**
 * Singleton Class to fetch the DNS host and cache it for a specified period
 * of time.
 */
public class DnsHostCache {
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(DnsHostCache.class);

    /**
     * This is created lazily in getInstance under the class lock.
     */
    private static DnsHostCache instance = null;

    private String dnsHost;
    /**
     * This is set only on a successful refresh, and a failure leaves it unchanged.
     */
    private long lastRefreshMillis; // time stamp of last successful DNS fetch

    // Used for determining if the cache is up to date.
    private boolean lookupFailed;

    // Keep track of the refresh thread
    private Thread refreshThread;

    private DnsHostCache() {
        dnsHost = null;
        lookupFailed = false;
        refreshThread = null; // create on demand
    }

    /**
     *  Public method for the Singleton Class.
     *
     *  @return the <code>DnsHostCache</code> singleton
     */
    public synchronized static DnsHostCache getInstance() {
        if (instance == null) {
            instance = new DnsHostCache();
        }
        return instance;
    }

    /**
     * This method queries against the default resolver and returns the
     * response(Message). This is used to query the DNS vip and Name Server values.
     *
     * @param hostName - the value to query against.
     * @param recordType - record type of the query
     * @param recordClass - record class of the query
     * @return the <code>Message</code> containing the response.
     */
    Message queryDefaultResolver(final String hostName,
                                   final int recordType,
                                   final int recordClass) {
        // A null resolver makes queryWithResolver use the no-argument constructor.
        return queryWithResolver(null, hostName, recordType, recordClass);
    }

    /**
     * This method queries the given host name against the resolver host name
     * provided and returns the response.
     *
     * @param resolver - resolver host name to use for the query
     * @param hostName - the value to query
     * @param recordType - record type of the query
     * @param recordClass - record class of the query
     * @return the <code>Message</code> containing the response.
     */
    Message queryWithResolver(final String resolver,
                                final String hostName,
                                final int recordType,
                                final int recordClass) {

        Name name = null;
        // create the domain name here
        try {
            name = Name.fromString(hostName, Name.root);

        } catch (TextParseException ne) {
            log.error("Could not create name from url", ne);
        }
        // create the mResolver here
        SimpleResolver resolver1 = null;
        try {
            if (resolver == null) {
                resolver1 = new SimpleResolver();
            } else {
                resolver1 = new SimpleResolver(resolver);
            }
        } catch (UnknownHostException e) {
            log.error("Could not create mResolver", e);
            return null;
        }

        resolver1.setTimeout(5); // hard code it for now

        // Query the mResolver here
        Message query = Message.newQuery(Record.newRecord(name, recordType, recordClass));

        Message response = null;
        try {
            response = resolver1.send(query);
        } catch (SocketTimeoutException e) {
            log.warn("Could not get response - socket timedout ", e);
            response = null;
        } catch (Exception e) {
            log.error("Could not get response", e);
            response = null;
        }
        // Null stands for every failure, a timeout included. extractHostAddress turns it into a
        // null entry.
        return response;
    }

    /**
     * This function extracts the value of the first record in section 1 of
     * the response, or else of the first record in section 3.
     * @param response - the response <code>Message</code>
     * @return <code>String</code> - the value of the record.
     */
    private String extractHostAddress(final Message response) {
        String entry = null;

        if (response != null) {
            Record[] responses = response.getSectionArray(Section.ANSWER);

            if(responses.length != 0) {
                entry = responses[0].rdataToString();
            } else {

                // fall back to section 3 if section 1 has no record
                 responses = response.getSectionArray(Section.ADDITIONAL);
                if (responses != null && responses.length > 0 && responses[0].getType()
                        == Type.A) {
                    // NOTE: We will only choose the first record in the list
                    entry = responses[0].rdataToString();
                }
            }
        }
        return entry;
    }

    /**
     * This method refreshes the dns host with the current value if it needs
     * updating.
     *
     * @return the cached dns host value
     */
    synchronized String getDnsHost() {

        // Stale values
        if (dnsHost == null) {
            // The first call, or any call after the name-server query returned nothing, refreshes
            // on the caller's thread while holding the lock. That caller blocks for both DNS
            // queries.
            refreshDnsHost();
        } else {
            // Cache expires after 5 minutes.
            if ((lookupFailed == true) || (lastRefreshMillis < (System.currentTimeMillis() - 300000L))) {
                // This refreshes in the background and returns the current, possibly stale, value
                // at once. After a failed refresh, every call starts one.
                log.debug("Stale value. Fetch DNS host");
                // do not refresh the value if it is already refreshing ...
                if (refreshThread == null || (refreshThread.isAlive() == false)) {
                    // isAlive is checked under this lock. A finished thread is replaced, since a
                    // Java thread cannot be started twice.
                    refreshThread = new DnsHostRefreshThread(this, "Zvelo DNS");
                    // returns immediately
                    refreshThread.start();
                }
            }
        }
        // This may still be null if the synchronous refresh failed.
        return dnsHost;
    }


    /**
     * This method Sets the dns host to the current value.
     */
    final void refreshDnsHost() {
        // Record type 1 and class 1 ask for an A record in class IN.
        String serverAddress =
            extractHostAddress(queryDefaultResolver(UrlLookupBuilder.getDnsVipHost(), Type.A, DClass.IN));

        if (serverAddress == null) {
            // dnsHost keeps its old value, but lookupFailed makes every later getDnsHost call
            // start a background refresh.
            lookupFailed = true;
            log.warn("mResolver is null");
        } else {
            // This is overwritten even with null, so a failed second query makes the next
            // getDnsHost call refresh synchronously.
            dnsHost = extractHostAddress(queryWithResolver(serverAddress, UrlLookupBuilder.getNameServer(), Type.A, DClass.IN));

            log.debug("dns host: " + dnsHost);
            // The value of dnsHost is always the most recent.
            if (dnsHost == null) {
                lookupFailed = true;
                log.warn("Could not get dns host");
            } else {
                lookupFailed = false;
                lastRefreshMillis = System.currentTimeMillis();
            }
        }
    }

    /**
     * This method resolves the given dns host name to an address value.
     *
     * @param dns the uri host name to resolve
     * @return the <code>InetAddress</code>
     */
    synchronized InetAddress resolveAddress(final String dns) throws CacheMissException {
        // Both a null host and an UnknownHostException become CacheMissException, so callers
        // handle one exception type.
        if (dns == null) {
            log.error("Null mDnsHost value");
            throw new CacheMissException("DNS host value is null");
        }
        try {
            return Address.getByName(dns);

        } catch (UnknownHostException e) {
            log.error("Could not get IPAddress", e);
            throw new CacheMissException(e);
        }
    }

}
