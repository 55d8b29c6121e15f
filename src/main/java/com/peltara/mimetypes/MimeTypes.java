package com.peltara.mimetypes;

import org.apache.b.e.e;

/**
 * Media-type constants, each built once through e.b when the class loads; callers share these
 * instances.
 */
public class MimeTypes
{
  public static final e OCTET_STREAM = e.b("application/octet-stream");
  public static final e JAVA_ARCHIVE = e.b("application/java-archive");
  public static final e RIM_COD = e.b("application/vnd.rim.cod");
  public static final e ANDROID_PACKAGE = e.b("application/vnd.android.package-archive");
  public static final e DALVIK_VM = e.b("application/dalvik-vm");
  public static final e ELF_SHARED_OBJECT = e.b("application/elf-dynamic-shared-object");
  public static final e ELF_EXECUTABLE = e.b("application/elf-executable");
  public static final e ELF_UNKNOWN = e.b("application/elf-unknown");
  public static final e ZIP = e.b("application/zip");
  public static final e ANDROID_RESOURCE_XML = e.b("application/android-resource+xml");
  public static final e ANDROID_RESOURCE_ARSC = e.b("Application/android-resource+arsc");
  public static final e EICAR = e.b("application/eicar");
  public static final e ITUNES_IPA = e.b("application/x-itunes-ipa");
}
