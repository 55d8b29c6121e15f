// Stands in for GsonBuilder (com.google.gson.GsonBuilder, gson 2.10.1) under its obfuscated name:
// a(Type, Object) = registerTypeAdapter, a() = create. GsonBuilder is final, so this holds one.
package com.google.a;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class r {
    private final GsonBuilder builder = new GsonBuilder();

    public r a(Type type, Object typeAdapter) {
        builder.registerTypeAdapter(type, typeAdapter);
        return this;
    }

    public k a() {
        return new k(builder.create());
    }
}
