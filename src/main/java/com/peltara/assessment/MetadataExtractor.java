package com.peltara.assessment;

import java.io.InputStream;

import org.apache.tika.mime.MediaType;

/**
 * Extract metadata information from an input stream.
 *
 */
public interface MetadataExtractor
{
  /**
   * BaseMetadataExtractor builds its result from name, size and contentType alone.
   */
  Metadata extract (InputStream in, String name, int size, MediaType contentType);
}
