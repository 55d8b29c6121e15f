package com.peltara.network;

/**
 * Immutable timeout and retry settings, compared by value.
 */
public class RetryPolicy
{
  private final int initialTimeoutMs;
  private final int maxNumRetries;
  private final float backoffMultiplier;

  /**
   * Defaults are an 8000 ms initial timeout, one retry and a backoff multiplier of 1.0.
   */
  public RetryPolicy()
  {
    this(8000, 1, 1.0F);
  }

  public RetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier)
  {
    this.initialTimeoutMs = initialTimeoutMs;
    this.maxNumRetries = maxNumRetries;
    this.backoffMultiplier = backoffMultiplier;
  }

  public int getInitialTimeoutMs()
  {
    return this.initialTimeoutMs;
  }

  public int getMaxNumRetries() {
    return this.maxNumRetries;
  }

  public float getBackoffMultiplier() {
    return this.backoffMultiplier;
  }

  public int hashCode()
  {
    int result = 1;
    // The float goes through floatToIntBits, as in equals, so NaN equals NaN and 0.0 differs from
    // -0.0 consistently in both.
    result = 31 * result + Float.floatToIntBits(this.backoffMultiplier);
    result = 31 * result + this.initialTimeoutMs;
    result = 31 * result + this.maxNumRetries;
    return result;
  }

  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    RetryPolicy other = (RetryPolicy)obj;
    if (Float.floatToIntBits(this.backoffMultiplier) != 
      Float.floatToIntBits(other.backoffMultiplier))
      return false;
    if (this.initialTimeoutMs != other.initialTimeoutMs)
      return false;
    if (this.maxNumRetries != other.maxNumRetries)
      return false;
    return true;
  }

  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("RetryPolicy [mInitialTimeoutMs=");
    builder.append(this.initialTimeoutMs);
    builder.append(", mMaxNumRetries=");
    builder.append(this.maxNumRetries);
    builder.append(", mBackoffMultiplier=");
    builder.append(this.backoffMultiplier);
    builder.append("]");
    return builder.toString();
  }
}
