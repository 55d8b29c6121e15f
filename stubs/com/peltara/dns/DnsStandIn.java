// Stands in for the URL reputation service that safe browsing asks over DNS, which is not part of
// the project: the host of its name server, the name server and its lookup domain. It is a plain
// DNS server on the loopback address, UDP port 53 (the port the app's resolvers use), answering A
// queries from the table the run gives it (name -> addresses); other names get NXDOMAIN. start()
// points dnsjava's default resolver at it through dnsjava's "dns.server" setting.
package com.peltara.dns;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Flags;
import org.xbill.DNS.Message;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.ResolverConfig;
import org.xbill.DNS.Section;
import org.xbill.DNS.Type;

public class DnsStandIn {
    private final DatagramSocket socket;
    private final Map<String, List<String>> table = new ConcurrentHashMap<String, List<String>>();
    private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

    private DnsStandIn() throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 53));
        Thread thread = new Thread("DnsStandIn") {
            @Override
            public void run() {
                serve();
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    public static DnsStandIn start() throws IOException {
        DnsStandIn server = new DnsStandIn();
        System.setProperty("dns.server", server.address());
        ResolverConfig.refresh();
        return server;
    }

    public void stop() {
        socket.close();
        System.clearProperty("dns.server");
        ResolverConfig.refresh();
    }

    /** The server's address as text, for answers that point at it. */
    public String address() {
        return socket.getLocalAddress().getHostAddress();
    }

    /** From now on, an A query for the name is answered with these addresses. */
    public void answer(String name, String... addresses) {
        table.put(key(name), Arrays.asList(addresses));
    }

    /** How many queries for the name the server got. */
    public int asked(String name) {
        return Collections.frequency(new ArrayList<String>(asked), key(name));
    }

    private static String key(String name) {
        String key = name.toLowerCase(Locale.US);
        return key.endsWith(".") ? key.substring(0, key.length() - 1) : key;
    }

    private void serve() {
        byte[] buffer = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                Message query = new Message(Arrays.copyOf(packet.getData(), packet.getLength()));
                Record question = query.getQuestion();
                Message reply = new Message(query.getHeader().getID());
                reply.getHeader().setFlag(Flags.QR);
                reply.addRecord(question, Section.QUESTION);
                String name = key(question.getName().toString());
                asked.add(name);
                List<String> addresses = table.get(name);
                if (addresses == null || question.getType() != Type.A) {
                    reply.getHeader().setRcode(Rcode.NXDOMAIN);
                } else {
                    for (String address : addresses) {
                        reply.addRecord(new ARecord(question.getName(), DClass.IN, 60,
                                InetAddress.getByName(address)), Section.ANSWER);
                    }
                }
                byte[] out = reply.toWire();
                socket.send(new DatagramPacket(out, out.length, packet.getSocketAddress()));
            } catch (IOException e) {
                // a closed socket ends the loop; a bad packet is dropped
            }
        }
    }
}
