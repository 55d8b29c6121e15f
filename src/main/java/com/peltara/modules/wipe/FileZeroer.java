package com.peltara.modules.wipe;

import com.peltara.AppLogger;

import java.io.File;
import java.io.RandomAccessFile;

public class FileZeroer
{
  final WipeModule owner;
  int largeBlockSize;
  int mediumBlockSize;
  int smallBlockSize;
  byte[] largeBlock;
  byte[] mediumBlock;
  byte[] smallBlock;
  
  public FileZeroer(WipeModule owner)
  {
    this.owner = owner;
    
    // Example: 20000 bytes are written as 1 × 16384 + 3 × 1024 + 4 × 128 + 32 single bytes.
    this.largeBlockSize = 16384;
    this.mediumBlockSize = 1024;
    this.smallBlockSize = 128;
    
    // New Java arrays are zero-filled, and these buffers are never written to, so they stay all
    // zeros.
    this.largeBlock = new byte[this.largeBlockSize];
    this.mediumBlock = new byte[this.mediumBlockSize];
    this.smallBlock = new byte[this.smallBlockSize];
  }
  
  // Overwrites the whole file with zeros, using the largest blocks that fit and single bytes for the rest.
  final boolean zeroFile(File file)
  {
    boolean zeroed = false;
    RandomAccessFile randomAccessFile = null;
    
    try
    {
      // Mode "rw" creates a missing file, so an absent path ends as an empty file and returns
      // true.
      randomAccessFile = new RandomAccessFile(file, "rw");
      // Writing starts at offset 0 and stops at the original length, so the file size is
      // unchanged.
      randomAccessFile.seek(0L);
      
      long length = randomAccessFile.length();
      
      long largeBlocks = length / this.largeBlockSize;
      for (int i = 0; i < largeBlocks; i++) {
        randomAccessFile.write(this.largeBlock);
      }
      long mediumBlocks = length % this.largeBlockSize / this.mediumBlockSize;
      for (int i = 0; i < mediumBlocks; i++) {
        randomAccessFile.write(this.mediumBlock);
      }
      long smallBlocks = length % this.largeBlockSize % this.mediumBlockSize / this.smallBlockSize;
      for (int i = 0; i < smallBlocks; i++) {
        randomAccessFile.write(this.smallBlock);
      }
      long remainingBytes = length % this.largeBlockSize % this.mediumBlockSize % this.smallBlockSize;
      for (int i = 0; i < remainingBytes; i++) {
        randomAccessFile.write(0);
      }
      randomAccessFile.close();
      
      zeroed = true;
    } catch (Exception e) {
      // On any failure the file may already be partly zeroed, yet the method reports false.
      AppLogger.logWarn("Couldn't zero out file [" + file.getAbsolutePath() + "]", e);
    } finally {
      if (randomAccessFile != null) {
        try {
          randomAccessFile.close();
        } catch (Exception ignored) {
        }
      }
    }
    return zeroed;
  }
}
