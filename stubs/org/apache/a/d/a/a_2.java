// Stand-in under the obfuscated name org.apache.a.d.a.a_2: Commons Lang 2's
// org.apache.commons.lang.builder.EqualsBuilder (a(x, y) = append, a() = isEquals).
package org.apache.a.d.a;

import org.apache.commons.lang.builder.EqualsBuilder;

public class a_2 extends EqualsBuilder {
    public a_2 a(Object lhs, Object rhs) {
        append(lhs, rhs);
        return this;
    }

    public a_2 a(int lhs, int rhs) {
        append(lhs, rhs);
        return this;
    }

    public boolean a() {
        return isEquals();
    }
}
