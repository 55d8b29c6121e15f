// Stand-in under the obfuscated name org.apache.a.d.a.b_2: Commons Lang 2's
// org.apache.commons.lang.builder.HashCodeBuilder (a(x) = append, a() = toHashCode).
package org.apache.a.d.a;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class b_2 extends HashCodeBuilder {
    public b_2(int initialNonZeroOddNumber, int multiplierNonZeroOddNumber) {
        super(initialNonZeroOddNumber, multiplierNonZeroOddNumber);
    }

    public b_2 a(Object value) {
        append(value);
        return this;
    }

    public b_2 a(int value) {
        append(value);
        return this;
    }

    public b_2 a(long value) {
        append(value);
        return this;
    }

    public int a() {
        return toHashCode();
    }
}
