// Stand-in under the obfuscated name org.b.a.cc: dnsjava's org.xbill.DNS.SimpleResolver
// (a(Message) = send, a(boolean) = setTCP, a(int) = setPort, b(int) = setTimeout in seconds).
package org.b.a;

import java.io.IOException;
import java.net.UnknownHostException;

import org.xbill.DNS.SimpleResolver;

public class cc extends SimpleResolver {
    public cc() throws UnknownHostException {
        super();
    }

    public cc(String hostname) throws UnknownHostException {
        super(hostname);
    }

    public at a(at query) throws IOException {
        return new at(send(query.message));
    }

    public void a(boolean tcp) {
        setTCP(tcp);
    }

    public void a(int port) {
        setPort(port);
    }

    public void b(int secs) {
        setTimeout(secs);
    }
}
