package com.peltara.app.keys;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's own secret key (AES, 256 bits), made on first use and kept in the app's private
 * "keys" preferences.
 */
public class SecretKeyManager {

    private static SecretKeyManager instance;

    private final SecretKey key;

    private SecretKeyManager(Context context) throws NoSuchAlgorithmException {
        SharedPreferences prefs = context.getSharedPreferences("keys", Context.MODE_PRIVATE);
        String stored = prefs.getString("app_key", null);
        if (stored == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            key = generator.generateKey();
            prefs.edit().putString("app_key", Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).commit();
        } else {
            key = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
    }

    public static synchronized SecretKeyManager getInstance(Context context) throws NoSuchAlgorithmException {
        if (instance == null) {
            instance = new SecretKeyManager(context.getApplicationContext());
        }
        return instance;
    }

    public SecretKey getKey() {
        return key;
    }
}
