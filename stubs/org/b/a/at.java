// Stand-in under the obfuscated name org.b.a.at: hands on to dnsjava's org.xbill.DNS.Message
// (wrapped; a(Record) = newQuery, a(int) = getSectionArray).
package org.b.a;

import org.xbill.DNS.Message;
import org.xbill.DNS.Record;

public final class at {
    final Message message;

    at(Message message) {
        this.message = message;
    }

    public static at a(br record) {
        return new at(Message.newQuery(record.record));
    }

    public br[] a(int section) {
        Record[] records = message.getSectionArray(section);
        br[] result = new br[records.length];
        for (int i = 0; i < records.length; i++) {
            result[i] = new br(records[i]);
        }
        return result;
    }
}
