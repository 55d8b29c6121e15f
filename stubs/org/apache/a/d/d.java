// Stand-in under the obfuscated name org.apache.a.d.d: Commons Lang 2's
// org.apache.commons.lang.NotImplementedException.
package org.apache.a.d;

import org.apache.commons.lang.NotImplementedException;

public class d extends NotImplementedException {
    public d(String msg) {
        super(msg);
    }
}
