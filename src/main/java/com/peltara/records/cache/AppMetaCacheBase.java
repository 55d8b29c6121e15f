package com.peltara.records.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.LookoutApplication;
import com.peltara.records.RecordWriter;

import java.util.HashSet;
import java.util.Set;

/**
 * A RecordWriter kept in the private shared preferences file of the given name.
 */
public class AppMetaCacheBase implements RecordWriter {

    private final SharedPreferences prefs;

    public AppMetaCacheBase(String name) {
        prefs = LookoutApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A copy, so entries may be removed while it is iterated.
     */
    public Set getKeys() {
        return new HashSet(prefs.getAll().keySet());
    }

    public String get(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public RecordWriter.Editor edit() {
        return new Editor();
    }

    private class Editor implements RecordWriter.Editor {
        private boolean written = true;

        @Override
        public RecordWriter.Editor put(String key, String value) {
            written = prefs.edit().putString(key, value).commit();
            return this;
        }

        @Override
        public RecordWriter.Editor putLong(String key, long value) {
            written = prefs.edit().putLong(key, value).commit();
            return this;
        }

        @Override
        public RecordWriter.Editor remove(String key) {
            written = prefs.edit().remove(key).commit();
            return this;
        }

        @Override
        public RecordWriter.Editor clear() {
            written = prefs.edit().clear().commit();
            return this;
        }

        @Override
        public boolean commit() {
            return written;
        }
    }
}
