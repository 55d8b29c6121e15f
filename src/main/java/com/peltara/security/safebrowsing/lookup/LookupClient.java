package com.peltara.security.safebrowsing.lookup;

import android.content.Context;

import com.peltara.security.safebrowsing.CacheMissException;
import com.peltara.security.safebrowsing.ThreatType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xbill.DNS.DClass;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.Type;

/**
 * Asks the reputation service about a URL over DNS: an A query for the URL's lookup name, sent to
 * the service's DNS host. Each A record of the answer carries one category id in its last byte
 * (e.g. 127.0.0.5 for id 5); no record means the service knows nothing of the URL.
 */
public class LookupClient {
    private final UrlLookupBuilder lookupBuilder = new UrlLookupBuilder();
    private final ResolverFactory resolverFactory = new ResolverFactory();
    private final WebsiteCategoryResolver categoryResolver = new WebsiteCategoryResolver();

    public LookupClient(Context context) {
    }

    /**
     * The threat types of the URL's categories, in answer order; empty when there are none.
     */
    public List<ThreatType> lookup(String url) throws CacheMissException {
        String name = lookupBuilder.buildLookupUrl(url);
        if (name == null) {
            throw new CacheMissException("Empty url");
        }
        DnsHostCache dnsHosts = DnsHostCache.getInstance();
        Message response;
        try {
            SimpleResolver resolver = resolverFactory.createResolver();
            resolver.setAddress(dnsHosts.resolveAddress(dnsHosts.getDnsHost()));
            response = resolver.send(Message.newQuery(Record.newRecord(Name.fromString(name, Name.root), Type.A, DClass.IN)));
        } catch (IOException e) {
            throw new CacheMissException(e);
        }
        List<ThreatType> threats = new ArrayList<ThreatType>();
        for (Record record : response.getSectionArray(Section.ANSWER)) {
            if (record.getType() == Type.A) {
                String address = record.rdataToString();
                threats.add(categoryResolver.resolve(address.substring(address.lastIndexOf('.') + 1)));
            }
        }
        return threats;
    }
}
