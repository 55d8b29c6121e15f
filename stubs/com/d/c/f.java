// Stands in for Tape's FileObjectQueue (com.squareup.tape 1.2.3) under its obfuscated name:
// a() = size, a(T) = add, b() = peek, c() = remove.
package com.d.c;

import com.squareup.tape.FileObjectQueue;

import java.io.File;
import java.io.IOException;

public class f<T> extends FileObjectQueue<T> {
    public f(File file, c<T> converter) throws IOException {
        super(file, converter);
    }

    public int a() {
        return size();
    }

    public void a(T entry) {
        add(entry);
    }

    public T b() {
        return peek();
    }

    public void c() {
        remove();
    }
}
