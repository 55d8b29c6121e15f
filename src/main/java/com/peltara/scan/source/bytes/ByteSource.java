package com.peltara.scan.source.bytes;

import com.peltara.assessment.Resource;
import com.peltara.io.wrap.WrappedIoException;

/**
 * A resource read as an Android package: its name, its identifying bytes, and the SHA-1 hashes of
 * the certificates it is signed with.
 */
public interface ByteSource extends Resource {

    String getName();

    /**
     * The bytes that identify this source, or null when there are none.
     */
    byte[] getBytes();

    byte[][] getSignatures();

    String getPackageName() throws WrappedIoException;
}
