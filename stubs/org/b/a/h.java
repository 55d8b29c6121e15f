// Stand-in under the obfuscated name org.b.a.h: hands on to dnsjava's org.xbill.DNS.Address.
package org.b.a;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.xbill.DNS.Address;

public final class h {
    private h() {
    }

    public static InetAddress a(String name) throws UnknownHostException {
        return Address.getByName(name);
    }
}
