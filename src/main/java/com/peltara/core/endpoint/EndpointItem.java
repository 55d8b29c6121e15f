package com.peltara.core.endpoint;

import com.peltara.app.sms.IncomingSms;
import com.peltara.assessment.BaseResource;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * A scannable text item, such as an incoming SMS. Its value is also its URI; for an SMS that is the
 * id built from sender and time. The text scanned is the SMS body, or the value when the item has
 * no SMS.
 */
public class EndpointItem extends BaseResource {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String value;
    private final boolean decoded;
    private final String text;
    private StreamWrapper stream;

    public EndpointItem(String value, IncomingSms sms) {
        super(value);
        this.value = value;
        this.decoded = false;
        this.text = sms.getMessage();
    }

    public EndpointItem(String value, boolean decoded) {
        super(value);
        this.value = value;
        this.decoded = decoded;
        this.text = value;
    }

    public String getValue() {
        return value;
    }

    public boolean isDecoded() {
        return decoded;
    }

    /**
     * The text as a stream resource. The same one is returned until close(), so what a scan
     * recorded for it can be looked up afterwards.
     */
    public synchronized StreamWrapper getWrappedStream() {
        if (stream == null) {
            stream = new StreamWrapper(getUri(), (text == null ? "" : text).getBytes(UTF_8));
        }
        return stream;
    }

    public StreamWrapper getStream() throws IOException {
        return getWrappedStream();
    }

    @Override
    public synchronized void close() {
        if (stream != null) {
            stream.close();
            stream = null;
        }
        super.close();
    }
}
