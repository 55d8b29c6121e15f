package com.peltara.records;

/**
 * A keyed store that app metadata reports record into.
 */
public interface RecordWriter {

    Editor edit();

    /**
     * Changes to the store. Each change is written at once; commit() reports whether the last one
     * was.
     */
    interface Editor {
        Editor put(String key, String value);

        Editor putLong(String key, long value);

        Editor remove(String key);

        Editor clear();

        boolean commit();
    }
}
