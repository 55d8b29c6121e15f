// Stands in for Tape's FileObjectQueue.Converter (com.squareup.tape 1.2.3) under its obfuscated
// name; its members keep their real names (from, toStream).
package com.d.c;

import com.squareup.tape.FileObjectQueue;

public interface c<T> extends FileObjectQueue.Converter<T> {
}
