// Stand-in under the obfuscated name org.apache.a.d.a.c: Commons Lang 2's
// org.apache.commons.lang.builder.ToStringBuilder.
package org.apache.a.d.a;

import org.apache.commons.lang.builder.ToStringBuilder;

public class c extends ToStringBuilder {
    public c(Object object) {
        super(object);
    }
}
