package com.peltara.matcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.peltara.assessment.AssessmentRecord;
import com.peltara.assessment.StreamBufferPool;
import com.peltara.assessment.StreamResource;
import com.peltara.mimetypes.MimeTypes;
import com.peltara.scan.heuristic.EntropyStreamAnalyzer;
import com.peltara.security.Policies;
import com.peltara.security.ScanOptions;
import com.peltara.utils.RollingHash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class PatternTableTest {

    @Test
    public void tableFindsItsPatternsByHashAndInAStreamAcrossChunks() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "content.bin");
        byte[] content = Policies.randomFile(file, 5000, 7);
        byte[] straddling = Policies.slice(content, 1000, 40);
        byte[] inside = Policies.slice(content, 3000, 24);

        PatternTable table = new PatternTable();
        table.load(new ByteArrayInputStream(Policies.table(new byte[][] {straddling, inside}, new int[] {11, 12})));
        assertEquals(2, table.getCount());
        assertEquals(24, table.getMinLength());

        ArrayList entries = table.find(new RollingHash(24).computeHash(straddling));
        assertEquals(1, entries.size());
        PatternEntry entry = (PatternEntry) entries.get(0);
        assertArrayEquals(straddling, entry.toBytes());
        assertEquals(11, entry.getEntries()[0].getIndex());
        assertNull(table.find(new RollingHash(24).computeHash(Policies.slice(content, 2000, 24))));

        // Chunks of 1024 bytes: the first pattern runs from the first chunk into the second.
        StreamBufferPool.configure(2048, true, false, 2, 1);
        try {
            ScanOptions ctx = new ScanOptions(true, true);
            ctx.setContext(new Object());
            StreamResource resource = new StreamResource("file://" + file, new FileInputStream(file),
                    content.length, MimeTypes.OCTET_STREAM);
            new EntropyStreamAnalyzer(table).visit(resource, ctx);
            resource.close();

            Set<Long> found = new TreeSet<Long>();
            for (Object result : ctx.getResourceHandler(resource)) {
                found.add(((AssessmentRecord) result).getId());
            }
            assertEquals("[11, 12]", found.toString());
        } finally {
            StreamBufferPool.configure(1024 * 1024, true, true, 8, 8);
        }
    }

    /** A policy table without patterns finds nothing, in place of dividing by its size of zero. */
    @Test
    public void anEmptyTableFindsNothing() throws Exception {
        PatternTable table = new PatternTable();
        table.load(new ByteArrayInputStream(Policies.table(new byte[0][], new int[0])));
        assertEquals(0, table.getCount());
        assertNull(table.find(12345));
    }
}
