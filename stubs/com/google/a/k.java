// Stands in for Gson (com.google.gson.Gson, gson 2.10.1) under its obfuscated name:
// a(Reader, Class) = fromJson, a(Object, Writer) = toJson. Gson is final, so this holds one.
package com.google.a;

import com.google.gson.Gson;

import java.io.Reader;
import java.io.Writer;

public class k {
    private final Gson gson;

    k(Gson gson) {
        this.gson = gson;
    }

    public <T> T a(Reader json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public void a(Object src, Writer writer) {
        gson.toJson(src, writer);
    }
}
