// Stand-in under the obfuscated name org.b.a.be: hands on to dnsjava's org.xbill.DNS.Name
// (wrapped; field a = Name.root, a(String, be) = fromString).
package org.b.a;

import org.xbill.DNS.Name;
import org.xbill.DNS.TextParseException;

public final class be {
    public static final be a = new be(Name.root);

    final Name name;

    private be(Name name) {
        this.name = name;
    }

    public static be a(String s, be origin) throws cn {
        try {
            return new be(Name.fromString(s, origin == null ? null : origin.name));
        } catch (TextParseException e) {
            throw new cn(e.getMessage());
        }
    }
}
