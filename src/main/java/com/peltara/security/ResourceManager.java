package com.peltara.security;

import com.peltara.assessment.ScanException;
import com.peltara.assessment.file.ApkFile;
import com.peltara.assessment.file.FileResource;
import com.peltara.mimetypes.MimeTypes;
import com.peltara.resource.app.file.AppFile;
import com.peltara.scan.apk.core.ApkException;

import java.io.File;
import java.io.IOException;

/**
 * Turns a file path into the resource the scanner works on.
 */
public class ResourceManager {

  private static ResourceManager instance;

  public static synchronized ResourceManager getInstance() {
    if (instance == null) {
      instance = new ResourceManager();
    }
    return instance;
  }

  /**
   * An Android package gives an AppFile, any other file a plain file resource; null when no file
   * is at the path.
   */
  public ApkFile getResource(String path) throws ScanException, IOException {
    File file = new File(path);
    if (!file.isFile()) {
      return null;
    }
    try {
      return new AppFile(path);
    } catch (ApkException notAnApp) {
      return new FileResource(file, MimeTypes.OCTET_STREAM);
    }
  }
}
