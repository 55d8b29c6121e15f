package com.peltara.utils;

/**
 * Byte Shannon entropy scaled to 0..1, where 1 means all 256 byte values are equally frequent.
 */
public class EntropyCalculator {

  private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(EntropyCalculator.class);

  private static final String[] ARCHIVE_MIME_TYPES = new String[] {
      "zip", "java-archive", "vnd.android.package-archive"
  };

  private static final double LOG_256 = Math.log(256);
  private long counts[];
  private long total;

  public EntropyCalculator() {
    reset();
  }

  /**
   * Adds bytes to the calculation
   * 
   * @param b bytes to compute
   * @param off the start offset of the data
   * @param len the number of bytes to process
   */
  public void update(byte[] b, int off, int len) {
    for (int i = off, end = off + len; i < end; i++) {
      // & 0xFF maps bytes -128..-1 to indexes 128..255.
      counts[b[i] & 0xFF]++;
    }

    total += len;
  }

  public double getEntropy() {
    return computeEntropy(counts, total);
  }

  /**
   * Reset internal state
   */
  public void reset() {
    counts = new long[256];
    total = 0;
  }

  /**
   * Two byte values at half each give 0.125; no data gives 0.
   */
  private static double computeEntropy(long counts[], long total) {
    double e = 0;
    long count;
    for (int i = 0; i < 256; i++) {
      count = counts[i];
      if (counts[i] != 0) {
        double p = count / (double) total;
        e -= p * (Math.log(p) / LOG_256);
      }
    }

    return e;
  }
}
