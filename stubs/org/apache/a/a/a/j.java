// Stand-in under the obfuscated name org.apache.a.a.a.j: Commons Collections 3's
// org.apache.commons.collections.bidimap.DualHashBidiMap (a = getKey).
package org.apache.a.a.a;

import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class j extends DualHashBidiMap {
    public Object a(Object value) {
        return getKey(value);
    }
}
