/*
 * Holds one stored threat row: its URI, ignore flag, assessment IDs, signer hash and the type and
 * severity of its assessment. Equality and hashing use only the ignore flag, the joined ID string
 * and the signer hash, so two entries for different URIs can be equal.
 */
package com.peltara.security;

import android.text.TextUtils;

import com.peltara.security.assessment.model.AssessmentLevel;
import com.peltara.security.assessment.model.AssessmentType;

import java.util.Arrays;

public class ThreatEntry {

  public final String uri;

  public boolean ignored;

  public final long[] assessmentIds;

  public String signerHash;

  public final AssessmentType assessmentType;

  public final AssessmentLevel severity;

  public ThreatEntry(final String uri, boolean ignored, final long[] assessmentIds,
      final String signerHash, final AssessmentType assessmentType, final AssessmentLevel severity) {
    this.uri = uri;
    this.ignored = ignored;
    // The ID array is copied here, so later changes by the caller do not reach this entry.
    this.assessmentIds = (assessmentIds == null) ? null : assessmentIds.clone();
    // A null signer hash becomes empty, so equals and hashCode get a non-null value from
    // construction.
    this.signerHash = (signerHash == null) ? "" : signerHash;
    this.assessmentType = assessmentType;
    this.severity = severity;
  }

  public String getUri() {
    return uri;
  }

  public boolean getIgnored() {
    return ignored;
  }

  public long[] getAssessmentIds() {
    return assessmentIds;
  }

  /**
   * Joins the IDs with commas, e.g. {3, 7} gives "3,7"; a null array gives an empty string.
   */
  public String getAssessmentIdsString() {
    StringBuilder ids = new StringBuilder();
    if (assessmentIds == null) {
      return ids.toString();
    }
    for (long id : assessmentIds) {
      if (ids.length() > 0) {
        ids.append(",");
      }
      ids.append(id);
    }
    return ids.toString();
  }

  public String getSignerHash() {
    return signerHash;
  }

  @Override
  public boolean equals(Object object) {
    return (object instanceof ThreatEntry &&
        ((ThreatEntry)object).getIgnored() == this.getIgnored() &&
        ((ThreatEntry)object).getAssessmentIdsString().equals(this.getAssessmentIdsString()) &&
        ((ThreatEntry)object).getSignerHash().equals(this.getSignerHash()));
  }

  @Override
  public int hashCode() {
    int hash = Boolean.valueOf(ignored).hashCode();
    // Mixes in the same three values that equals compares, keeping the two consistent.
    hash = hash * 31 + getAssessmentIdsString().hashCode();
    hash = hash * 31 + getSignerHash().hashCode();
    return hash;
  }

  @Override
  public String toString() {
    String ids = getAssessmentIdsString();
    String severityType = assessmentType != null ?
        assessmentType.getCode() + severity.getCode() : "";
    // For example, an ignored entry "a" with a signer hash and IDs "3,7" gives
    // "a|Ignore|HasSignerHash|3,7|" followed by the type and severity codes.
    return uri + (ignored ? "|Ignore" : "") +
        (TextUtils.isEmpty(signerHash) ? "" : "|HasSignerHash") +
        "|" + ids + "|" + severityType;
  }
}
