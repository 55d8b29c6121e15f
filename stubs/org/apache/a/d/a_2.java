// Stand-in under the obfuscated name org.apache.a.d.a_2: hands on to Commons Lang 2's
// org.apache.commons.lang.ArrayUtils.
package org.apache.a.d;

import org.apache.commons.lang.ArrayUtils;

public final class a_2 {
    private a_2() {
    }

    public static Long[] a(long[] array) {
        return ArrayUtils.toObject(array);
    }
}
