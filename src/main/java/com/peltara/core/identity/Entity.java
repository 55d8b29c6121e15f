package com.peltara.core.identity;

import com.peltara.serialization.RecordWriter;

/**
 * Something with an Identity and a key, that writes itself as a record.
 */
public interface Entity {
    Identity getIdentity();

    Object getKey();

    boolean differsFrom(Entity other);

    void write(RecordWriter w);
}
