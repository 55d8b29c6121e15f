package com.peltara.utils;

import com.peltara.archive.zip.stream.ZipEntryStream;
import com.peltara.archive.zip.stream.ZipStreamEntry;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * zip archive utils
 */
public class ZipEntryUtils {

  /**
   * Walks through all the zip entries and finds the requested entry
   * 
   * @param in : file to search
   * @param name : name of the file to find in the zip file
   * @return the zip entry with the given name
   * @throws IOException if the entry is missing or a problem occurs while searching a file
   */
  public static ZipStreamEntry findEntry(ZipEntryStream in, String name) throws IOException {
    // Consumes entries up to the match, and skipped entries cannot be revisited; the first exact
    // name match wins.
    try {
      // Search the up-coming entries until we hit EOF
      for (ZipStreamEntry nextEntry = in.nextEntry(); nextEntry != null; nextEntry = in.nextEntry()) {
        if (nextEntry.getName().equals(name)) {
          return nextEntry;
        }
      }
    }
    catch (EOFException eofe) {
      // didn't find it
    }

    // Reached both when the entries run out and on EOFException.
    throw new CustomIOException("Missing entry: " + name);
  }

  /**
   * Copies an entry's contents (uncompressed) to the OutputStream
   * 
   * @param zipEntry entry to copy
   * @param out OutputStream to write the entry to
   * @return number of bytes copied
   * @throws IOException on I/O error
   */
  public static int copyEntry(ZipStreamEntry zipEntry, OutputStream out) throws IOException {
    // Neither the entry stream nor out is closed; the caller owns both.
    byte[] chunk = new byte[8192];
    int bytesRead;
    int totalRead = 0;
    InputStream is = zipEntry.getInputStream();
    // Copying stops at the first read that returns 0 or less.
    while ((bytesRead = is.read(chunk)) > 0) {
      out.write(chunk, 0, bytesRead);
      // An int total is exact only up to Integer.MAX_VALUE (2147483647) bytes.
      totalRead += bytesRead;
    }
    return totalRead;
  }

  /**
   * Read an entry's contents
   * 
   * @param zipEntry entry to read
   * @return the entry's contents
   * @throws IOException on I/O error
   */
  public static byte[] readEntry(ZipStreamEntry zipEntry) throws IOException {
    // Holds the whole uncompressed entry in memory.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    copyEntry(zipEntry, baos);
    return baos.toByteArray();
  }
}
