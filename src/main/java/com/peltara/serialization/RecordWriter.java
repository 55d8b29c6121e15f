package com.peltara.serialization;

/**
 * Writes a record as a sequence: begin, its values, end.
 */
public interface RecordWriter {
    RecordWriter begin();

    RecordWriter value(String value);

    void end();
}
