package com.peltara.mimetypes;

import org.apache.tika.mime.MediaType;

/**
 * Media-type constants, each built once through MediaType.parse when the class loads; callers share these
 * instances.
 */
public class MimeTypes
{
  public static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
  public static final MediaType JAVA_ARCHIVE = MediaType.parse("application/java-archive");
  public static final MediaType RIM_COD = MediaType.parse("application/vnd.rim.cod");
  public static final MediaType ANDROID_PACKAGE = MediaType.parse("application/vnd.android.package-archive");
  public static final MediaType DALVIK_VM = MediaType.parse("application/dalvik-vm");
  public static final MediaType ELF_SHARED_OBJECT = MediaType.parse("application/elf-dynamic-shared-object");
  public static final MediaType ELF_EXECUTABLE = MediaType.parse("application/elf-executable");
  public static final MediaType ELF_UNKNOWN = MediaType.parse("application/elf-unknown");
  public static final MediaType ZIP = MediaType.parse("application/zip");
  public static final MediaType ANDROID_RESOURCE_XML = MediaType.parse("application/android-resource+xml");
  public static final MediaType ANDROID_RESOURCE_ARSC = MediaType.parse("Application/android-resource+arsc");
  public static final MediaType EICAR = MediaType.parse("application/eicar");
  public static final MediaType ITUNES_IPA = MediaType.parse("application/x-itunes-ipa");
}
