// Stand-in under the obfuscated name org.apache.a.d.c.b_2: hands on to Commons Lang 2's
// org.apache.commons.lang.math.RandomUtils.
package org.apache.a.d.c;

import org.apache.commons.lang.math.RandomUtils;

public final class b_2 {
    private b_2() {
    }

    public static int a(int n) {
        return RandomUtils.nextInt(n);
    }
}
