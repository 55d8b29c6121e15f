// Stand-in under the obfuscated name org.b.a.br: hands on to dnsjava's org.xbill.DNS.Record
// (wrapped; a = newRecord, h = rdataToString, j = getType).
package org.b.a;

import org.xbill.DNS.Record;

public final class br {
    final Record record;

    br(Record record) {
        this.record = record;
    }

    public static br a(be name, int type, int dclass) {
        return new br(Record.newRecord(name.name, type, dclass));
    }

    public String h() {
        return record.rdataToString();
    }

    public int j() {
        return record.getType();
    }
}
