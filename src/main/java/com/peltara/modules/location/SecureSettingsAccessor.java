/*
 * Thin instance wrapper over the static Settings.Secure int and string accessors, passing the
 * resolver, name and value straight through. getSecureInt throws SettingNotFoundException when the
 * setting is absent.
 */
package com.peltara.modules.location;

import android.content.ContentResolver;
import android.provider.Settings;

public class SecureSettingsAccessor {

    public boolean putSecureInt(      ContentResolver cr, String name, int val) {
        return Settings.Secure.putInt(cr, name, val);
    }

    public int getSecureInt(ContentResolver cr, String name) throws Settings.SettingNotFoundException {
        return Settings.Secure.getInt(cr, name);
    }

    public boolean putSecureString(ContentResolver cr, String name, String val) {
        return Settings.Secure.putString(cr, name, val);
    }

    public String getSecureString(ContentResolver cr, String name) {
        return Settings.Secure.getString(cr, name);
    }

}
