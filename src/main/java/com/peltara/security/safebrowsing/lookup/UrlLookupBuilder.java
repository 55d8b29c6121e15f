package com.peltara.security.safebrowsing.lookup;

import com.peltara.security.safebrowsing.CacheMissException;
import com.peltara.security.safebrowsing.SafeBrowsingManager;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Class to build a url lookup host name for a given URL. It handles encoding
 * and hashing of the original URL.
 */
public class UrlLookupBuilder {

    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(UrlLookupBuilder.class);

    private final TokenProvider tokenProvider;

    /**
     * Every hash and lookup URL built by this instance takes its key from this provider.
     */
    public UrlLookupBuilder(final TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    public UrlLookupBuilder() {
        this(new TokenProvider());
    }

    /**
     * Trys to parse a url. If it does not have an explicit scheme, such as
     * "http://" or "ftp://", will try prepending "http://" to it. If neither
     * works, it fails and parsed URL will be null.
     *
     * @param url the String of the URL
     * @return <code>URL</code> parsed URL object; null if could not be instantiated.
     */
    URL parseUrl(final String url) {

       URL parsedUrl; // the parsed URL

        // first we try given URL.
        try {
            parsedUrl = new URL(url);
        } catch (MalformedURLException e) {
            // otherwise try prepending http://
            String urlString = "http://" + url;
            try {
                parsedUrl = new URL(urlString);
            } catch (MalformedURLException e1) {
                log.error("Malformed URL:" + urlString, e1);
                parsedUrl = null;
            }
        }
        return parsedUrl;
    }

    /**
     * Extracts the host out of provide url.
     *
     * @param url the url to extract the host from.
     * @return <code>String</code> the host; null if could not be parsed.
     */
    String extractHost(final String url) {

        URL parsedUrl = parseUrl(url);
        // getHost leaves out port, path and query, so only the bare host reaches hashUrl.
        return (parsedUrl != null ? parsedUrl.getHost() : null);
    }

    /**
     * Extracts the host and path out of provide url.
     *
     * @param url the url to extract the host and parts from.
     * @return <code>String</code> the host + path; null if the url could not
     * be parsed.
     */
    String getHostAndPath(final String url) {

        URL parsedUrl = parseUrl(url);

        String returnUrl = null;
        if (parsedUrl != null) {
            String host = parsedUrl.getHost();

            // keep an explicit port number
            if (parsedUrl.getPort() > 0) {
                // getPort is -1 when the URL names no port. A port written out, even 80, is kept.
                host += ":" + Integer.toString(parsedUrl.getPort());
            }
            // adds path, which will be "" if there is none
            returnUrl = host + parsedUrl.getPath();
        }
        // if there's a semicolon, cut rest off, if any.
        if ((returnUrl != null) && (returnUrl.indexOf(";") > 0)) {
            // Path parameters after ';' are dropped, so "a.com/x;sid=1" gives "a.com/x".
            returnUrl = returnUrl.substring(0,returnUrl.indexOf(";"));
        }
        return returnUrl;
    }

    // Inserts "_-0." after every 60 chars of the given string.
    String insertChunkMarkers(final String string) {
        // Example: 130 chars give chars 0-59, "_-0.", 60-119, "_-0.", 120-129. A length that is a
        // multiple of 60 gets no trailing marker, and an empty string gives "".
        StringBuilder returnString = new StringBuilder("");
        int start = 0;
        int end = 60;
        int stringLength = string.length();
        while (end < stringLength) {
            returnString.append(string.substring(start, end));
            returnString.append("_-0.");
            start = end;
            end += 60;
        }
        // After the loop, start equals end - 60, so this appends the tail whenever chars remain
        // after the last full chunk.
        end -= 60;
        if (end < stringLength) {
            returnString.append(string.substring(start, stringLength));
        }
        return returnString.toString();
    }

    /**
     * Rule: Each label (between the "."s) must be less than 64 chars long.
     *          If the label is longer, insert "_-0." every 60 chars within the
     *          label.
     *
     * Simplify parsing by scanning for ".", and tracking both the ending index
     * of the current '.', the beginning index of the currrent '.', and the
     * next '.' in the URL.  Once, the distance between the two starting '.'s
     * is <= 63, move on to the next '.'s.
     *
     * Works in general by using 2 pointers over the entire length of the string.
     *    lastIndex: the last '.' we hit
     *    nextIndex: the next '.' from we are working from
     * If nextIndex - lastIndex > 63, we choke up the label with marked up chunks.
     *      It then sets the lastIndex to nextIndex, moves nextIndex to the
     *      following '.', and tries again.
     *
     * @param stringBuilder the full URL
     * @return  stringBuilder fully formatted and encoded url.
     */
    StringBuilder hashLongLabels(final StringBuilder stringBuilder) {
        // Labels of at most 63 chars are copied as they are. Only longer ones go through
        // insertChunkMarkers.
        int lastIndex = 0;
        int nextIndex = stringBuilder.indexOf(".");

        StringBuilder finalUrl = new StringBuilder();
        boolean movingToLastChunk = false;
        if (nextIndex == -1) {
            nextIndex = stringBuilder.length();
            movingToLastChunk = true;
        }

        while (nextIndex > 0) {

            if (lastIndex < 0 || nextIndex < lastIndex) {
                return stringBuilder; // this should never happen, but we
                                      // return unconverted stringBuilder in case
                                      // of this unforseen anomaly
            }

            // Nothing needs to be done if the difference is not more than 63
            if (nextIndex - lastIndex > 63) {

                // some urls don't end in a "."
                if (lastIndex + 63 > stringBuilder.length()) {
                    finalUrl.append(stringBuilder.substring(lastIndex, stringBuilder.length())); // add current part to url

                    return finalUrl; // we have reached the end of the url
                } else {
                    // choke up the current label
                    finalUrl.append(insertChunkMarkers(stringBuilder.substring(lastIndex, nextIndex))); // add current part to url
                }
            } else {
                finalUrl.append(stringBuilder.substring(lastIndex, nextIndex)); // add current part to url
            }
            // If the current position is a ".", append it and skip past it
            if (nextIndex == stringBuilder.indexOf(".", nextIndex)) {
                lastIndex = nextIndex + 1;
                finalUrl.append(".");
            } else {
                lastIndex = nextIndex;
            }
            nextIndex = stringBuilder.indexOf(".", nextIndex + 1);

            // If we moving to the last chunk, just assign this to the end of the stringBuilder
            if (nextIndex == -1 && movingToLastChunk == false) {
                // After the last '.', the end of the string serves as one more boundary so the
                // final label is processed. The flag stops this from repeating, so the next -1
                // ends the loop. Example: "aa.bb" gives "aa" + "." + "bb".
                nextIndex = stringBuilder.length();
                // now we are setting next to the very end, this should be our last time with a while loop
                movingToLastChunk = true;
            }

        }

        // We've run out of periods to check against. Return.
        return finalUrl;
    }

    /**
     * Implements the DNS lookup encoding rules. There is a precise order in
     * which rules must be applied.
     * @param url the url to encode.
     * @return <code>String</code> the encoded URL; null if the url could not be parsed.
     */
    String encodeForLookup(final String url) {

        // nothing to encode for an empty url
        if (org.apache.commons.lang.StringUtils.isBlank(url)) {
            return url;
        }
        // drop scheme; keep host, port and path
        String stringUrl = getHostAndPath(url);
        if (stringUrl == null) {
            return null;
        }
        // stop building process if url type is unrecognized/unparsable

        StringBuilder stringBuilder = new StringBuilder(stringUrl);

        // drop query
        if (stringBuilder.indexOf("?") > -1) {
            stringBuilder.setLength(stringBuilder.indexOf("?"));
        }
        // drop fragment
        if (stringBuilder.indexOf("#") > -1) {
            stringBuilder.setLength(stringBuilder.indexOf("#"));
        }
        // drop any trailing forward slashes
        while (stringBuilder.length() > 0
                 && stringBuilder.lastIndexOf("/") == stringBuilder.length() - 1) {
            stringBuilder.setLength(stringBuilder.length() - 1);
        }
        // get the url string and translate to dns
        String dnsUrl = stringBuilder.toString();
        // escape "_-"
        dnsUrl = dnsUrl.replaceAll("_-", "_-_-");
        // replaces "/" with "_-."
        dnsUrl = dnsUrl.replaceAll("/", "_-.");

        // replace ".." with ._-2e
        dnsUrl = dnsUrl.replaceAll("[.]{2}", "._-2e");

        // A "." at the end must be replaced with _-2e
        if (dnsUrl.endsWith(".")) {
            // Order matters here. "_-" was doubled first so that markers added by later rules stay
            // apart from a literal "_-", e.g. "a_-b" becomes "a_-_-b". Example: "a.com." becomes
            // "a.com_-2e".
            dnsUrl = dnsUrl.substring(0, dnsUrl.length() - 1) + "_-2e";
        }
        // replace ":" with "_--"
        dnsUrl = dnsUrl.replaceAll(":", "_--");

        // UTF8 urlencodes string
        try {
            // This runs after the ':' rule and before the '%' rule, so every escape ends as
            // "_-XX". For example, "é" gives "%C3%A9" and then "_-C3_-A9", and a literal '%' ends
            // as "_-25". URLEncoder leaves letters, digits, '.', '-', '_' and '*' alone, so the
            // markers survive and '*' needs its own rule.
            dnsUrl = URLEncoder.encode(dnsUrl, "UTF-8");
        } catch (UnsupportedEncodingException uee) {
            // Every Java platform supports UTF-8, so this is not expected to run. If it did, the
            // string would go on unencoded.
            log.error("URL could not be encoded: " + dnsUrl, uee);
        }
        // replace "%" with "_-"
        dnsUrl = dnsUrl.replaceAll("%", "_-");
        // replace *
        dnsUrl = dnsUrl.replace("*", "_-2a");

        // If label is longer than 63 chars, break on 60 char chunks, using "_-0."
        // to continue. All chunks but the last should end in "_-0." instead of
        // just "."
        stringBuilder = hashLongLabels(new StringBuilder(dnsUrl));

        // Remove any trailing "_-.", and replace the end with "_-2e" if it ends in ".".
        while (stringBuilder.length() > 0) {
            // Trailing "_-." groups are removed one at a time until the end no longer matches.
            if (stringBuilder.lastIndexOf("_-.") == stringBuilder.length() - 3) {
                stringBuilder.setLength(stringBuilder.length() - "_-.".length());
            } else if (stringBuilder.lastIndexOf(".") == stringBuilder.length() - 1) {
                stringBuilder.replace(
                        stringBuilder.length() - "_-2e".length(),
                        stringBuilder.length(), "_-2e");
            } else {
                break;
            }
        }
        return stringBuilder.toString();
    }


    /**
     * The hash input is the lowercased url, then the key, then the serial. Locale.US keeps the
     * case mapping independent of the device locale.
     */
    String hashUrl(final String url) throws CacheMissException {
        StringBuilder stringBuilder = new StringBuilder();

        // extractHost gives null for an unparsable url, so that case ends here.
        if (url == null) {
            throw new CacheMissException("Url is null");
        }

        // fetchToken returns null when the provider fails. Any value isValidKey rejects becomes a
        // cache miss.
        String diaKey = fetchToken();
        if (!SafeBrowsingManager.getInstance().isValidKey(diaKey)) {
            throw new CacheMissException("Key is invalid");
        }

        String oemPrefixAndSerial = getSerialNumber();
        if (oemPrefixAndSerial == null) {
            throw new CacheMissException("Serial Number is null");
        }

        String hashedUrl = HashUtil.hash(stringBuilder.append(url.toLowerCase(Locale.US)).append(diaKey).append(oemPrefixAndSerial).toString().getBytes());

        // The result is cut to 4 chars only when it is longer than 4 after trimming. Shorter
        // values are returned unchanged and are not upper-cased.
        if (hashedUrl != null && hashedUrl.trim().length() > 4) {
            hashedUrl = hashedUrl.substring(0, 4).toUpperCase(Locale.US);
        }

        return hashedUrl;
    }

    /**
     * This returns null when the provider throws CacheMissException. The failure is only logged,
     * so callers must check the result.
     */
    private String fetchToken() {
        String safeBrowsingToken = null;
        try {
            SafeBrowsingToken token = tokenProvider.getToken();
            log.debug("DIA token fetched");
            safeBrowsingToken = token.getToken();
        } catch (CacheMissException e) {
            log.error("Unable to fetch Safe Browsing token", e);
        }
        return safeBrowsingToken;
    }

    /**
     * @return <code>String</code> the oem prefix followed by the serial number.
     */
    private String getSerialNumber() {
        return "lo-01234567";
    }

    public static String getLookupDomain() {
        String dnsLookupDomain = null;
        switch(2) {
            case 2:
                dnsLookupDomain = "url.zvelo.com";
                break;
            case 3:
                dnsLookupDomain = "v3.url.zvelo.com";
                break;
            default:
                dnsLookupDomain = "url.zvelo.com";
                break;
        }
        return dnsLookupDomain;
    }

    /**
     * refreshDnsHost queries this host first with the default resolver, then queries getNameServer
     * through the address it returns.
     */
    public static String getDnsVipHost() {
        return "dnsvip.zvelo.com";
    }

    public static String getNameServer() {
            return "ns.glbs.zvelo.com";
    }

    /**
     * Take a DNS-ified URL and truncate it so that, with the given prefix
     * length, it fits within 255 chars. Takes some care to truncate from the
     * rightmost label to the leftmost, so should be used when prepending more
     * labels to the URL.
     *
     * @param longUrl       A DNS-ified URL
     * @param prefixLength  The length of the parts added around the URL
     * @return <code>String</code> truncated url
     */
    String truncateToLength(final String longUrl, final int prefixLength) {
        // This cuts at the last "_-." (an encoded '/') until the length plus prefixLength is at
        // most 255, the DNS name limit, trying at most 64 times. Example: "a.com_-.x_-.y" becomes
        // "a.com_-.x". If no "_-." is left, the string is returned as is, possibly still too long.
        String returnUrl = longUrl;

        // Remove right-most label until it's within acceptable bounds
        for (int i = 64; i > 0; i--) {
            if (returnUrl.length() + prefixLength > 255) {
                if (returnUrl.lastIndexOf("_-.") > -1) {
                    returnUrl = returnUrl.substring(0, returnUrl.lastIndexOf("_-."));
                }
            } else {
                break;
            }
        }

        return returnUrl;
    }

    /**
     *
     * 0.<encoded URL to be looked up>.
     *    <HASH (4 chars)>.
     *    <SERIAL NUMBER>.
     *    <lookup domain>
     *
     * @param url url to encode
     * @return <code>String</code> Encoded url; null if the url is empty
     */
    public String buildLookupUrl(final String url) throws CacheMissException {
        String returnUrl = null;
        if (org.apache.commons.lang.StringUtils.isBlank(url)) {
            return returnUrl; // return null if url string is empty
        }
        // Encoding, serial, token and domain are all gathered before any check, and each failed
        // check below throws CacheMissException.
        String encodedUrl = encodeForLookup(url);
        String oemPrefixAndSerial = getSerialNumber();  // e.g., "lo-01234567";
        String diaKey = fetchToken();
        String lookupDomain = getLookupDomain();

        if (org.apache.commons.lang.StringUtils.isBlank(encodedUrl)) {
            throw new CacheMissException("Invalid url");
        }
        if (org.apache.commons.lang.StringUtils.isBlank(oemPrefixAndSerial)) {
            throw new CacheMissException("Invalid oemPrefixSerialNumber");
        }
        if (!SafeBrowsingManager.getInstance().isValidKey(diaKey)) {
            throw new CacheMissException("Invalid diaKey");
        }
        if (org.apache.commons.lang.StringUtils.isBlank(lookupDomain)) {
            throw new CacheMissException("Invalid lookupDomain");
        }

        // Account for version number
        int prefixLength = "0".length();
        // Fixed extra allowance
        prefixLength += 5;

        // Account for key and serial
        prefixLength += diaKey.length() + oemPrefixAndSerial.length();

        // Account for lookup domain
        prefixLength += lookupDomain.length();

         // truncate url part to accommodate the prefix, domain name and diakey hash
        encodedUrl = truncateToLength(encodedUrl, prefixLength);

        // use only the host portion of the url for computing the hash; e.g., www.example.com
        String host = extractHost(url); // was the original url before encoding

        // The hash uses the host of the raw url, not the encoded or truncated form, so different
        // paths on one host share a hash label.
        String encodedUrlHash = hashUrl(host);

        // The layout is "0.<url>.<hash>.<serial>.<domain>". For example, a 32-char key, 11-char
        // serial and 13-char domain give prefixLength 1 + 5 + 32 + 11 + 13 = 62, leaving 193 chars
        // for the url.
        StringBuilder stringBuilder = new StringBuilder("0");
        stringBuilder.append(".");
        stringBuilder.append(encodedUrl);
        stringBuilder.append(".");
        stringBuilder.append(encodedUrlHash);
        stringBuilder.append(".");
        stringBuilder.append(oemPrefixAndSerial);
        stringBuilder.append(".");
        stringBuilder.append(lookupDomain);
        returnUrl = stringBuilder.toString();

        return returnUrl;
    }

}
