package com.peltara.security.safebrowsing.lookup;

import com.peltara.AppServices;
import com.peltara.security.safebrowsing.CacheMissException;

import java.util.Date;

/**
 * Supplies the reputation service's key, which the server hands out in the configuration:
 * "safe_browsing/key", valid until "safe_browsing/key_expiration" (milliseconds since the epoch).
 */
public class TokenProvider {

    public SafeBrowsingToken getToken() throws CacheMissException {
        String key = AppServices.getInstance().getString("safe_browsing/key");
        String expiration = AppServices.getInstance().getString("safe_browsing/key_expiration");
        if (key == null || expiration == null) {
            throw new CacheMissException("No safe browsing key");
        }
        Date expires;
        try {
            expires = new Date(Long.parseLong(expiration));
        } catch (NumberFormatException e) {
            throw new CacheMissException(e);
        }
        if (expires.getTime() <= System.currentTimeMillis()) {
            throw new CacheMissException("Safe browsing key expired");
        }
        return new SafeBrowsingToken(expires, key);
    }
}
