package com.peltara.security;

import android.text.TextUtils;

import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanException;
import com.peltara.assessment.file.ApkFile;
import com.peltara.assessment.file.FileResource;
import com.peltara.core.encoding.Base64Encoder;
import com.peltara.database.AssessmentTable;
import com.peltara.database.SecurityStore;
import com.peltara.scan.engine.AppInfo;
import com.peltara.resource.app.file.AppFile;
import com.peltara.core.endpoint.EndpointItem;
import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.assessment.model.AssessmentLevel;
import com.peltara.security.assessment.model.AssessmentType;
import com.peltara.utils.AssessmentRank;
import com.peltara.utils.DeviceIdProvider;
import com.peltara.utils.FileUtils;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.slf4j.LoggerFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holding higher level security information on the resource pair of a path and SHA-1 of an APK.
 */
public class ThreatInfo {

  private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(ThreatInfo.class);

  /**
   * SHA-1 of the resource.
   */
  private String sha1;
  private String packageName;

  /**
   * Cached set of assessments for this.
   */
  protected final LinkedHashSet assessments;

  /**
   * Heuristic score of the resource; 0 if not set.
   */
  private int heuristic;

  /**
   * OTA timestamp of the data.
   */
  protected long timestamp;

  /**
   * The current user's response, if any, to this threat.
   */
  private ResponseStatus responseStatus;

  /**
   * Constructor.
   *
   * @param resourceSha1 SHA-1 of the resource
   */
  public ThreatInfo(String resourceSha1, String packageName) {
    this.sha1 = resourceSha1;
    this.packageName = packageName;
    this.heuristic = 0;
    this.timestamp = 0;
    this.responseStatus = ResponseStatus.UNCONFIRMED;

    assessments = new LinkedHashSet();
  }

  /**
   * Constructor for initializing based on a URI, with an empty SHA-1.
   */
  public ThreatInfo(String attributeRepos) {
    // The argument becomes packageName, and sha1 is set to the empty string.
    this("", attributeRepos);
  }

  public int getHeuristic() {
    return heuristic;
  }

  public void setHeuristic(int heuristic) {
    this.heuristic = heuristic;
  }

  /**
   * Returns the ID of the effective assessment, or 0 if there is none.
   */
  public long getEffectiveAssessmentTime() {
    Assessment assessment = getEffectiveAssessment();
    // 0 also means there is no effective assessment, so an assessment whose ID is 0 is never
    // written to JSON as effective.
    return (assessment == null) ? 0 : assessment.getId();
  }

  /**
   * Returns the current effective assessment, which is the first assessment in insertion order,
   * or null if there is none.
   */
  public Assessment getEffectiveAssessment() {
    Iterator iter = assessments.iterator();
    // LinkedHashSet keeps insertion order, so the first assessment added stays effective. Adding
    // an equal one again does not move it.
    return iter.hasNext() ? (Assessment) iter.next() : null;
  }

  /**
   * Load assessment data from JSON.
   *
   * @param json Assessment data
   * @return True if all data was loaded
   */
  public boolean loadFromJson(JSONObject json) {
    return fromJson(json);
  }

  public String getSha1() {
    return sha1;
  }

  public void setSha1(String sha1) {
    this.sha1 = sha1;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String p) {
    packageName = p;
  }

  /**
   * Returns the set of assessments for this instance.
   */
  public Set getAssessments() {
    // Returns the live set, not a copy. Changes made through it alter the effective assessment.
    return (Set) assessments;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public boolean isIgnored() {
    return responseStatus == ResponseStatus.IGNORED;
  }

  public ResponseStatus getResponseStatus() {
    return responseStatus;
  }

  public void setResponseStatus(ResponseStatus responseStatus) {
    this.responseStatus = responseStatus;
  }

  /**
   * Encodes this as JSON.
   *
   * @return Representation as JSON
   */
  public String toJson() {
    JSONObject json = new JSONObject();
    try {
      // responseStatus must not be null here. Only JSONException is caught.
      json.put("response_status", responseStatus.getLabel());
      json.put("ota_timestamp", getTimestamp());
      json.put("heuristic", heuristic);
      if (assessments != null) {
        JSONArray assessmentData = new JSONArray();
        for (Iterator<Assessment> iter = assessments.iterator(); iter.hasNext(); ) {
          Assessment assessment = iter.next();
          if (assessment != null) {
            assessmentData.put(AssessmentTable.toJson(assessment));
          }
        }
        // An empty array is left out, and fromJson then reads it as absent.
        if (assessmentData.length() > 0) {
          json.put("assessments", assessmentData);
        }
      }

      // Only save effective assessment (if any).
      long effectiveAssessmentTime = getEffectiveAssessmentTime();
      // This ID is used on load only when no assessment could be read from the array.
      if (effectiveAssessmentTime != 0) {
        json.put("effective_assessment_id", effectiveAssessmentTime);
      }
    } catch (JSONException e) {
      LOG.error("AppIntel encoding", e);
    }
    return json.toString();
  }

  private boolean fromJson(JSONObject json) {
    // Missing keys read as 0 or "", and "" maps to UNCONFIRMED. timestamp must be set before
    // readAssessments, because parseAssessment compares against it.
    timestamp = json.optLong("ota_timestamp");
    heuristic = json.optInt("heuristic");
    responseStatus = ResponseStatus.fromLabel(json.optString("response_status"));
    return readAssessments(json.optJSONArray("assessments"),
        json.optLong("effective_assessment_id"));
  }

  /**
   * Parses the list of assessments.
   *
   * @return Success
   */
  private boolean readAssessments(JSONArray array, long effectiveAssessmentId) {
    boolean readAll = true;
    // Existing assessments are dropped even when the array is absent. Items that are not JSON
    // objects are skipped without making the result false.
    clearAssessments();
    if (array != null) {
      for (int i = 0; (array != null) && (i < array.length()); i++) {
        JSONObject item = array.optJSONObject(i);
        if (item != null) {
          Assessment assessment = parseAssessment(item);
          if (assessment != null) {
            addAssessment(assessment);
          } else {
            readAll = false;
          }
        }
      }
    }
    loadEffectiveAssessment(effectiveAssessmentId);
    return readAll;
  }

  /**
   * Returns a parsed Assessment instance or null. If the stored assessment is missing or older
   * than this data, the parsed one is stored and returned instead.
   */
  private Assessment parseAssessment(JSONObject item) {
    // A missing id reads as 0.
    long id = item.optLong("id");
    Assessment existing = SecurityStore.getInstance().getAssessment(id);
    Assessment assessment = existing;
    // Stored data with an equal or newer timestamp is kept. If parsing fails, the stored
    // assessment is returned, which may be null.
    if ((assessment == null) || (assessment.getTimestamp() < timestamp)) {
      Assessment parsed = AssessmentTable.fromJson(item, timestamp);
      if (parsed != null) {
        SecurityStore.getInstance().saveAssessment(parsed);
        assessment = parsed;
      }
    }
    return assessment;
  }

  /**
   * Loads the effective assessment for data just read from JSON.
   */
  private void loadEffectiveAssessment(long effectiveAssessmentId) {
    // Runs only when the array gave nothing. An ID missing from the store adds nothing, because
    // addAssessment skips null.
    if ((getEffectiveAssessment() == null) && (effectiveAssessmentId != 0)) {
      Assessment effectiveAssessment = SecurityStore.getInstance()
          .getAssessment(effectiveAssessmentId);
      addAssessment(effectiveAssessment);
    }
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((sha1 == null) ? 0 : sha1.hashCode());
    result = prime * result + ((packageName == null) ? 0 : packageName.hashCode());
    result = prime * result + ((assessments == null) ? 0 : assessments.size());
    result = prime * result
        + ((getEffectiveAssessment() == null) ? 0 : getEffectiveAssessment().hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof ThreatInfo)) {
      return false;
    }
    ThreatInfo other = (ThreatInfo) obj;
    if (!objectsEqual(sha1, other.sha1)) {
      return false;
    }
    if (!objectsEqual(packageName, other.packageName)) {
      return false;
    }
    // assessments is final and never null. The sets are compared by size and effective assessment,
    // not element by element.
    if (assessments.size() != other.assessments.size()) {
      return false;
    }
    if (!objectsEqual(getEffectiveAssessment(), other.getEffectiveAssessment())) {
      return false;
    }
    return true;
  }

  private boolean objectsEqual(Object a, Object b) {
    if (a == null) {
      return b == null;
    } else {
      return a.equals(b);
    }
  }

  /**
   * Returns a name to display for the identity of this app.
   */
  public String getDisplayName() {
    String title = FileUtils.getFileName(packageName);
    return title;
  }

  public boolean matches(Resource resource) {
    boolean matched = false;
    if (resource instanceof AppInfo) {
      matched = matchesApp((AppInfo) resource);
    } else if (resource instanceof ApkFile) {
      matched = matchesFile((ApkFile) resource);
    } else if (resource instanceof EndpointItem) {
      matched = matchesEndpoint((EndpointItem) resource);
    }
    return matched;
  }

  /**
   * sha1 must hold the Base64 encoding of the installed app's signature for this to match.
   */
  public boolean matchesApp(AppInfo resource) {
    return TextUtils.equals(packageName, resource.getUri())
        && TextUtils.equals(sha1, Base64Encoder.encode(resource.getSignature()));
  }

  public boolean matchesFile(ApkFile resource) {
    String sha1Code = null;
    if (resource instanceof AppFile) {
      sha1Code = Base64Encoder.encode(((AppFile) resource).getSignature());
    } else if (resource instanceof FileResource) {
      try {
        // For plain file resources the SHA-1 of the content (readAll digests the file), in hex. A
        // read error leaves sha1Code null, which then matches only a null sha1.
        sha1Code = Base64Encoder.encode(((FileResource) resource).readAll());
      } catch (ScanException e) {
        LOG.debug("Error on calculate sha1", e);
      }
    }
    return TextUtils.equals(packageName, resource.getUri())
        && TextUtils.equals(sha1, sha1Code);
  }

  /**
   * Endpoints are matched by URI alone.
   */
  public boolean matchesEndpoint(EndpointItem resource) {
    return TextUtils.equals(packageName, resource.getUri());
  }

  /**
   * Returns a description of this threat.
   */
  public String getDescription() {
    return AssessmentRank.describe(this);
  }

  /**
   * Returns the classification category of the effective assessment, or null if there is none.
   */
  public String getCategoryLabel() {
    Assessment assessment = getEffectiveAssessment();
    return (assessment == null || assessment.getClassification() == null)
        ? null : assessment.getClassification().getCategory();
  }

  public void clearAssessments() {
    assessments.clear();
  }

  public Resource getAppIdentity() {
    return DeviceIdProvider.getInstance().getResourceByPath(getPackageName());
  }

  /**
   * Adds the assessments with the given IDs.
   */
  public void addAssessments(Long[] assessmentIds) {
    // IDs missing from the store are skipped. A null array throws NullPointerException.
    for (Long assessmentId : assessmentIds) {
      Assessment assessment = SecurityStore.getInstance().getAssessment(assessmentId);
      addAssessment(assessment);
    }
  }

  /**
   * Adds the given assessment.
   */
  public void addAssessment(Assessment assessment) {
    // Nulls are never stored, so the effective assessment is non-null whenever the set is
    // non-empty.
    if (assessment != null) {
      assessments.add(assessment);
    }
  }

  /**
   * Removes the given assessment.
   */
  public void removeAssessment(Assessment assessment) {
    // Removing the first assessment makes the next one inserted the effective one.
    assessments.remove(assessment);
  }

  /**
   * Returns the severity for the given type.
   */
  public AssessmentLevel getSeverity(AssessmentType type) {
    Assessment assessment = getEffectiveAssessment();
    // A null type matches any assessment type. A mismatch, or no assessment, gives UNKNOWN.
    if ((assessment != null) && (type == null || type.equals(assessment.getType()))) {
      return assessment.getLevel();
    } else {
      return AssessmentLevel.UNKNOWN;
    }
  }

  @Override
  public String toString() {
    return packageName;
  }
}
