/*
 * Pulls raw bytes out of a Resource by testing its runtime type, ByteSource, FileResource or
 * AppInfo in that order, and offers the same bytes as lowercase hex through HexEncoder.
 */
package com.peltara.utils;

import com.peltara.scan.engine.AppInfo;
import com.peltara.scan.source.bytes.ByteSource;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanException;
import com.peltara.assessment.file.FileResource;

public class ResponseBytesConverter {

    /**
     * Returns the raw bytes of the given resource, or null if they cannot be read.
     */
    public static byte[] toBytes(Resource callbackResponse) {
        byte[] bytes = null;
        // The first matching instanceof wins, so an object of several of these types is read as
        // the earliest; any other type, and null, yields null.
        if (callbackResponse instanceof ByteSource) {
            ByteSource require = (ByteSource)callbackResponse;
            bytes = require.getBytes();
        } else if (callbackResponse instanceof FileResource) {
            FileResource require = (FileResource)callbackResponse;
            try {
                bytes = require.readAll();
            } catch (ScanException e) {
                // unreadable file, return null
            }
        } else if (callbackResponse instanceof AppInfo) {
            AppInfo require = (AppInfo) callbackResponse;
            bytes = require.getBytes();
        }

        return bytes;
    }

    public static String toHexString(Resource callbackResponse) {
        // A null byte result passes through HexEncoder as a null string rather than an exception.
        return HexEncoder.toHexString(toBytes(callbackResponse));
    }

}
