// Stand-in under the obfuscated name org.apache.a.f.c: Commons Pool 1's
// org.apache.commons.pool.ObjectPool (c = borrowObject, a = invalidateObject, b = returnObject).
package org.apache.a.f;

public interface c {
    Object c();

    void a(Object obj);

    void b(Object obj);
}
