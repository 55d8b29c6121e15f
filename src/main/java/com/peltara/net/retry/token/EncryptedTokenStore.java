/*
 * Hands out access tokens per service by checking an in-memory map first, then an encrypted
 * persistent store, then a remote source. Each service path is SHA-1 hashed to hex to form the key
 * used in both the map and the store. Values are encrypted with the app's secret key and Base64
 * encoded before being written, and are decrypted on first read. One shared instance comes from
 * getInstance, and the public methods synchronize on it.
 */
package com.peltara.net.retry.token;

import com.peltara.ConfigException;
import com.peltara.LookoutApplication;
import com.peltara.app.keys.SecretKeyManager;
import com.peltara.core.encoding.Base64Encoder;
import com.peltara.security.crypto.CipherUtil;
import com.peltara.records.cache.AppMetaCacheBase;
import com.peltara.util.text.StringUtils;

import org.spongycastle.util.encoders.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Set;

import javax.crypto.SecretKey;

/**
 * The purpose of this class is to provide a reliable way to get access to the best token. Right now
 * it has the simple strategy of using an existing token if one exists, or fetching a new one from
 * the remote source created by {@link #createSource(TokenService)} if none exists.
 * <p/>
 * Tokens are stored encrypted in an {@link AppMetaCacheBase} and cached in memory.
 */
public class EncryptedTokenStore implements TokenStore {

    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(EncryptedTokenStore.class);

    private static EncryptedTokenStore instance;
    /**
     * Maps hashed keys to plaintext tokens, and only non-null tokens are ever added.
     */
    private final HashMap cache = new HashMap();
    private final AppMetaCacheBase store;

    protected EncryptedTokenStore(String cacheKey) {
        store = new AppMetaCacheBase(cacheKey);
    }

    /**
     * Uses the default store name, which is how getInstance builds the shared instance.
     */
    protected EncryptedTokenStore() {
        this("TokenDB");
    }

    /**
     * Retrieves a token from the token store for the service specified,
     * and authenticates with the remote source if needed.
     *
     * @param tokenService
     * @return The valid access token, or null
     */
    @Override
    public synchronized String getToken(TokenService tokenService) {
        String token = null;
        int attempts = 0;
        // There are up to three passes (attempts 0, 1 and 2). Each pass reads the stored token
        // and, if there is none, asks a fresh remote source. A token from either ends the loop,
        // and null is returned if all three passes fail.
        while (token == null && attempts <= 2) {
            try {
                token = readStoredToken(tokenService);
                if (token == null) {
                    // Not cached, so ask remote source for new access token
                    RemoteTokenSource source = createSource(tokenService);
                    token = source.fetchToken();
                }
            } catch (IllegalThreadStateException e) {
                token = null;
                logger.warn("Something appears to have gone wrong with the thread : ", e);
            } catch (ConfigException e) {
                // A hashing failure in readStoredToken lands here, so the token stays null and the
                // loop tries again.
                logger.warn("Failed to get token!", e);
            }
            attempts++;
        }
        return token;
    }

    @Override
    public boolean hasToken(TokenService service) {
        // Deletes the service's stored and cached entry, returning true only if the store held
        // one.
        return removeService(service.getPath());
    }

    protected String readStoredToken(TokenService service)
            throws ConfigException {
        return loadToken(hashKey(service.getPath()));
    }

    private synchronized String loadToken(String key) {

        String token = null;
        // A cache hit skips both the store and decryption.
        if (cache.containsKey(key)) {
            token = (String) cache.get(key);
        } else {
            String tokenValue = store.get(key, null);
            if (tokenValue != null) {
                try {
                    token = decrypt(tokenValue);
                } catch (ConfigException e) {
                    // A value that fails to decrypt is logged and treated as absent, so getToken
                    // falls back to the remote source.
                    logger.warn("Failed to decode entry in token store", e);
                }
            }
            if (token != null) {
                cache.put(key, token);
            }
        }
        return token;
    }

    @Override
    public synchronized void putToken(TokenService tokenService, String token) throws ConfigException {
        String key = hashKey(tokenService.getPath());
        // The cache is set before encryption, so if encrypt throws, the token stays cached in this
        // instance but nothing is persisted.
        cache.put(key, token);
        String encrypted = encrypt(token);
        store.edit().put(key, encrypted).commit();
    }

    protected synchronized boolean removeService(String servicePath) {
        String key;
        try {
            key = hashKey(servicePath);
        } catch (ConfigException e) {
            logger.error("Failed to encode service " + servicePath, e);
            return false;
        }
        return removeEntry(key);
    }

    private synchronized boolean removeEntry(String key) {
        // Existence is judged by the persistent store, so a key held only in the cache is left in
        // place and false is returned.
        boolean exists = store.contains(key);
        if (exists) {
            store.edit().remove(key).commit();
            cache.remove(key);
        }
        return exists;
    }

    /**
     * Keys are the hex form of a SHA-1 digest of the service path, and any digest failure is
     * rethrown as ConfigException.
     */
    private static String hashKey(String value) throws ConfigException {
        byte[] digest;
        try {
            digest = Base64Encoder.sha1(value.getBytes());
        }
    	catch (Exception ex) {
    		throw new ConfigException("Error computing sha1");
    	}
        return StringUtils.toHexString(digest);
    }

    private static String encrypt(String data) throws ConfigException {
        try {
            SecretKey key = SecretKeyManager.getInstance(LookoutApplication.getContext()).getKey();
            // Bytes come from the platform default charset, which matches resultStream.toString()
            // in decrypt.
            ByteArrayInputStream in = new ByteArrayInputStream(data.toString().getBytes());
            ByteArrayOutputStream resultStream = new ByteArrayOutputStream();
            CipherUtil.encrypt(in, resultStream, key);
            byte[] bytes = resultStream.toByteArray();
            return new String(Base64.encode(bytes));
        } catch (Throwable e) {
            throw new ConfigException("Failed to encode token store entry", e);
        }
    }

    private static String decrypt(String data) throws ConfigException {
        try {
            SecretKey key = SecretKeyManager.getInstance(LookoutApplication.getContext()).getKey();
            // Reverses encrypt: the value is Base64 decoded, then decrypted with the same secret
            // key.
            ByteArrayInputStream in = new ByteArrayInputStream(Base64.decode(data.getBytes()));
            ByteArrayOutputStream resultStream = new ByteArrayOutputStream();
            CipherUtil.decrypt(in, resultStream, key);
            return resultStream.toString();
        } catch (Throwable e) {
            throw new ConfigException("Failed to decode token store entry", e);
        }

    }

    @Override
    public String toString() {
        String out = "[";
        for (String skey : (Set<String>) cache.keySet()) {
            out += skey + ":" + cache.get(skey).toString() + ",";
        }
        return out + "]";

    }

    /**
     * Lazily creates the single shared instance under the class lock.
     */
    public static synchronized EncryptedTokenStore getInstance() {
        if (instance == null) {
            instance = new EncryptedTokenStore();
        }
        return instance;
    }

    /**
     * Creates the remote source used to fetch a token for the given service
     *
     * @param tokenService
     */
    protected RemoteTokenSource createSource(TokenService tokenService) {
        // A new source is made on every call, so one getToken may create up to three.
        return new RemoteTokenFetcher(tokenService);
    }
}
