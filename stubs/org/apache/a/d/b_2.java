// Stand-in under the obfuscated name org.apache.a.d.b_2: hands on to Commons Lang 2's
// org.apache.commons.lang.BooleanUtils.
package org.apache.a.d;

import org.apache.commons.lang.BooleanUtils;

public final class b_2 {
    private b_2() {
    }

    public static boolean a(int value) {
        return BooleanUtils.toBoolean(value);
    }
}
