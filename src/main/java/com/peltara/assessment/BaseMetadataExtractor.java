/*
 * Builds a Metadata record from the name, size and content type it is given, without reading the
 * stream.
 */
package com.peltara.assessment;

import java.io.InputStream;

import org.apache.tika.mime.MediaType;

/**
 * BaseMetadataExtractor
 *
 */
public abstract class BaseMetadataExtractor implements MetadataExtractor
{
  @Override
  public Metadata extract (InputStream in,
                           String name,
                           int size,
                           MediaType type)
  {
    Metadata metadata = new Metadata ();

    metadata.put ("com.peltara.scan.ResourceMetadata.name", name);
    // Every extracted record gets the root path, whatever the name.
    metadata.put ("com.peltara.scan.ResourceMetadata.rootRelativePath", "/");
    // Stored as a Long so Metadata.getLong returns it; an Integer there would read back as 0.
    metadata.put ("com.peltara.scan.ResourceMetadata.size", Long.valueOf (size));
    metadata.setContentType (type);

    return metadata;
  }
}
