// Stand-in under the obfuscated name org.a.c: hands on to SLF4J's LoggerFactory.
package org.a;

import org.slf4j.LoggerFactory;

public final class c {
    private c() {
    }

    public static b_2 a(Class<?> clazz) {
        return new b_2(LoggerFactory.getLogger(clazz));
    }

    public static b_2 a(String name) {
        return new b_2(LoggerFactory.getLogger(name));
    }
}
