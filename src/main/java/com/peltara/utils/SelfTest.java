package com.peltara.utils;

import com.peltara.assessment.AssessmentRecord;
import com.peltara.assessment.StreamResource;
import com.peltara.matcher.PatternTable;
import com.peltara.mimetypes.MimeTypes;
import com.peltara.scan.heuristic.EntropyStreamAnalyzer;
import com.peltara.security.ScanOptions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;

/**
 * Checks that the pattern engine works on this device: a table of one known pattern must find it
 * in a known sample.
 */
public class SelfTest {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(SelfTest.class);

    static final int SAMPLE_ID = 1;
    static final byte[] PATTERN = "com.peltara.selftest.pattern:1".getBytes();

    /**
     * @return whether the engine found the pattern in the sample
     */
    public boolean run() {
        boolean passed = false;
        StreamResource sample = null;
        try {
            PatternTable table = new PatternTable();
            table.load(new ByteArrayInputStream(table(PATTERN, SAMPLE_ID)));

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int i = 0; i < 512; i++) {
                bytes.write(i);
            }
            bytes.write(PATTERN);
            bytes.write(new byte[512]);
            byte[] content = bytes.toByteArray();
            sample = new StreamResource("selftest://sample", new ByteArrayInputStream(content),
                    content.length, MimeTypes.OCTET_STREAM);

            ScanOptions ctx = new ScanOptions(false, true);
            ctx.setContext(new Object());
            new EntropyStreamAnalyzer(table).visit(sample, ctx);

            for (Iterator i = ctx.getResourceHandler(sample).iterator(); i.hasNext();) {
                Object result = i.next();
                if (result instanceof AssessmentRecord && ((AssessmentRecord) result).getId() == SAMPLE_ID) {
                    passed = true;
                }
            }
        } catch (IOException e) {
            LOG.error("Self test could not run", e);
        } finally {
            if (sample != null) {
                sample.close();
            }
        }
        if (passed) {
            LOG.info("Self test passed");
        } else {
            LOG.error("Self test failed: the engine missed its sample");
        }
        return passed;
    }

    /**
     * A pattern table stream holding the one pattern, keyed by id.
     */
    private static byte[] table(byte[] pattern, int id) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        varint(out, 1);
        varint(out, 0);
        varint(out, 0);
        varint(out, 0);
        varint(out, pattern.length);
        out.write(pattern);
        varint(out, 1);
        varint(out, id);
        varint(out, 0);
        return out.toByteArray();
    }

    private static void varint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7fL) != 0) {
            out.write((int) (value & 0x7f) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }
}
