// Stand-in under the obfuscated name org.b.a.cn: dnsjava's org.xbill.DNS.TextParseException.
package org.b.a;

import org.xbill.DNS.TextParseException;

public class cn extends TextParseException {
    public cn(String message) {
        super(message);
    }
}
