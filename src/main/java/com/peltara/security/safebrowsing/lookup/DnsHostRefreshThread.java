package com.peltara.security.safebrowsing.lookup;

/**
 * This is a simple thread that is used by the owner to refresh its DNS host
 */
class DnsHostRefreshThread extends Thread {
    final DnsHostCache owner;
    /**
     * @param s the thread name
     */
    DnsHostRefreshThread(final DnsHostCache ownerIn, final String s) {
        super(s);
        this.owner = ownerIn;
    }

    @Override
    public void run() {
        // This runs refreshDnsHost without the owner's lock, and getDnsHost does not wait for it.
        owner.refreshDnsHost();
    }
}
