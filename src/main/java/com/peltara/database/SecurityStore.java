/*
 * Keeps scanned resources and their assessments in a SQLite database and answers lookups, counts
 * and state changes about them. A lazily created single instance owns a SecurityDbHelper; on first
 * creation the helper calls back into migrateThreatStore to copy entries from the older threat
 * store. Resource rows go through ResourceTable and assessment rows through AssessmentTable, and
 * saving a resource also saves its effective assessment. getAssessment checks a stored assessment
 * against the repository copy and uses the repository copy when they differ.
 */
package com.peltara.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.AppServices;
import com.peltara.LookoutApplication;
import com.peltara.assessment.Resource;
import com.peltara.core.encoding.Base64Encoder;
import com.peltara.app.Environment;
import com.peltara.security.ResponseStatus;
import com.peltara.security.ThreatEntry;
import com.peltara.security.ThreatInfo;
import com.peltara.security.ThreatStore;
import com.peltara.security.ThreatStore2;
import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.assessment.model.AssessmentLevel;
import com.peltara.security.detection.assessment.AssessmentRepository;
import com.peltara.security.assessment.model.Classification;
import com.peltara.security.assessment.model.AssessmentType;
import com.peltara.utils.DeviceIdProvider;
import com.peltara.utils.FileUtils;
import com.peltara.utils.ResponseBytesConverter;

import java.util.ArrayList;
import java.util.List;

public class SecurityStore {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(SecurityStore.class);

    private static SecurityStore instance;

    private final SecurityDbHelper dbHelper;

    /**
     * Built lazily from the application context; the method is synchronized so that concurrent
     * first calls create only one instance.
     */
    public static synchronized SecurityStore getInstance() {
        if (null == instance)
            instance = new SecurityStore(LookoutApplication.getContext());
        return instance;
    }

    /**
     * The first call opens or creates the file, which runs the helper's onCreate or onUpgrade.
     */
    public SQLiteDatabase getDatabase() {
        return dbHelper.getWritableDatabase();
    }

    public ThreatInfo getResourceByUri(String uri) {
        return ResourceTable.queryByUri(uri);
    }

    public List<ThreatInfo> getAllResources() {
        return ResourceTable.queryAll();
    }

    public List<ThreatInfo> getResourcesByKey(String jsonEncodedKeyProvider) {
        return ResourceTable.queryByHash(jsonEncodedKeyProvider);
    }

    /**
     * The returned flag reflects only the resource write. The assessment is inserted only after
     * that write succeeds, and only when one is set.
     */
    public boolean saveResource(ThreatInfo threatInfo) {
        boolean result = ResourceTable.replaceResource(threatInfo);
        Assessment effectiveAssessment = threatInfo.getEffectiveAssessment();
        if (result && (null != effectiveAssessment)) {
            saveAssessment(effectiveAssessment);
        }
        return result;
    }

    public boolean saveAssessment(Assessment assessment) {
        return AssessmentTable.insertAssessment(assessment);
    }

    public boolean deleteResourceByUri(String uri) {
        return ResourceTable.deleteByUri(uri);
    }

    public int deleteAllResources() {
        return ResourceTable.deleteAll();
    }

    /**
     * All entries are copied before the old store is cleared, so an exception during the import
     * stops the method before clear runs.
     */
    public void migrateThreatStore(SQLiteDatabase rawDb) { // called from dbHelper.onCreate() with dbHelper's open db
        ThreatStore store = ThreatStore.getInstance();
        ThreatStore2 db = store.getDatabase();
        ArrayList entries = db.loadEntries();
        importThreatEntries(entries, rawDb);
        db.clear();
    }

    /**
     * Rebuilds each old entry as a ThreatInfo with base64-encoded bytes, an IGNORED or CONFIRMED
     * response, and its assessment ids. Each one is written through the given database rather than
     * through the helper.
     */
    private void importThreatEntries(ArrayList<ThreatEntry> entries, SQLiteDatabase rawDb) {
        for (ThreatEntry entry : entries) {
            String uri = entry.getUri();
            byte[] resourceBytes = loadResourceBytes(uri);

            // An entry whose bytes cannot be loaded is not imported, and the clear that follows
            // removes it as well.
            if (resourceBytes != null) {
                ThreatInfo ri = new ThreatInfo(Base64Encoder.encode(resourceBytes), uri);
                ri.setResponseStatus(entry.getIgnored() ? ResponseStatus.IGNORED : ResponseStatus.CONFIRMED);
                long[] assessmentIds = entry.getAssessmentIds();
                // ArrayUtils.toObject boxes the long[] into a Long[]; a null id array leaves the
                // assessments unset.
                if (assessmentIds != null) ri.addAssessments(org.apache.commons.lang.ArrayUtils.toObject(assessmentIds));
                ResourceTable.replaceResourceInDb(ri, rawDb);
            }
        }
    }

    /**
     * Matches on type and level with the flag false. The one-argument overload passes a null level
     * with the flag true instead.
     */
    public List<ThreatInfo> getResourcesByType(AssessmentType type, AssessmentLevel level) {
        return ResourceTable.queryMatching(type, level, false);
    }

    public List<ThreatInfo> getResourcesByType(AssessmentType type) {
        return ResourceTable.queryMatching(type, null, true);
    }

    /**
     * Returns true only when a stored row exists and its attributes still match. A changed row is
     * deleted, so the next check for it finds no row.
     */
    public boolean checkResource(Resource jsonResource) {
        boolean result = false;
        String uri = jsonResource.getUri();
        ThreatInfo stored = getResourceByUri(uri);
        if (stored == null) {
            LOG.warn("Resource didn't exist " + jsonResource);
        } else if (!stored.matches(jsonResource)) {
            LOG.warn("Resource changed attributes " + jsonResource + " vs. " + stored);
            deleteResourceByUri(uri);
        } else {
            result = true;
        }
        return result;
    }

    public AssessmentLevel getCombinedState(AssessmentType type) {
        return ResourceTable.queryCombinedState(type);
    }

    /**
     * True only when a resource is stored, its effective assessment equals the given one, and the
     * user has not ignored it.
     */
    public boolean isResourceAssessed(Resource jsonResource, Assessment a) {
        ThreatInfo ti = getResourceByUri(jsonResource.getUri());
        return ti != null && a.equals(ti.getEffectiveAssessment()) && !ti.isIgnored();
    }

    public boolean isResourceIgnored(Resource jsonResource) {
        ThreatInfo ti = getResourceByUri(jsonResource.getUri());
        return ti != null && ti.matches(jsonResource) && ti.isIgnored();
    }

    public int countMatching(AssessmentType unrestrainedType) {
        return countMatching(unrestrainedType, null, null);
    }

    public int countMatching(AssessmentType unrestrainedType, Classification source, AssessmentLevel level) {
        return countMatching(true, unrestrainedType, source, level);
    }

    /**
     * The equal flag is the only difference between the matching and non-matching counts. Null
     * source or level values are passed down unchanged.
     */
    private int countMatching(boolean equal, AssessmentType type, Classification source, AssessmentLevel level) {
        return ResourceTable.countMatching(equal, type, source, level);
    }

    public int countNotMatching(AssessmentType unrestrainedType, Classification source, AssessmentLevel level) {
        return countMatching(false, unrestrainedType, source, level);
    }

    public int countNotMatching(AssessmentType unrestrainedType, AssessmentLevel level) {
        return countNotMatching(unrestrainedType, null, level);
    }

    /**
     * With no level given, this counts against AssessmentLevel.NONE.
     */
    public int countNotMatching(AssessmentType unrestrainedType) {
        return countNotMatching(unrestrainedType, null, AssessmentLevel.NONE);
    }

    public boolean isResourceMatching(Resource jsonResource) {
        ThreatInfo ti = getResourceByUri(jsonResource.getUri());
        return ti != null && ti.getEffectiveAssessment() != null && ti.matches(jsonResource);
    }

    /**
     * Both URIs are normalized. The record is saved under the new URI before the old row is
     * deleted, and then the move event is sent. Returns false when nothing is stored at the old
     * URI.
     */
    public boolean moveResource(String oldUri, String newUri) {
        String normalizedOldUri = FileUtils.normalizePath(oldUri);
        String normalizedNewUri = FileUtils.normalizePath(newUri);

        ThreatInfo ti = getResourceByUri(normalizedOldUri);
        boolean result = false;

        if (ti != null) {
            LOG.info("Moving " + oldUri + " to " + newUri);
            ti.setPackageName(FileUtils.normalizePath(newUri));
            saveResource(ti);
            deleteResourceByUri(normalizedOldUri);
            Environment.getInstance().getEventProvider().onResourceMoved(normalizedOldUri, normalizedNewUri);
            result = true;
        }
        return result;
    }

    /**
     * Returns false when no resource is stored, when the save fails, or when an exception is
     * thrown and logged.
     */
    public boolean setUserResponseByUri(String uri, ResponseStatus responseStatus) {
        try {
            ThreatInfo ti = getResourceByUri(uri);
            if (ti != null) {
                ti.setResponseStatus(responseStatus);
                return saveResource(ti);
            }
        } catch (Exception e) {
            LOG.error("Failed to set user response by uri for " + uri);
        }
        return false;
    }

    protected byte[] loadResourceBytes(String uri) {
        return ResponseBytesConverter.toBytes(DeviceIdProvider.getInstance().loadResource(uri));
    }

    public Assessment getAssessmentByUri(String uri) {
        ThreatInfo ti = getResourceByUri(uri);
        return ti != null ? ti.getEffectiveAssessment() : null;
    }

    /**
     * An id of 0 returns null without any lookup. Otherwise both sources are read, and the stored
     * copy is kept only when it exists, is not stale and matches the repository copy.
     */
    public Assessment getAssessment(long internalId) {
        if (internalId == 0)
            return null;

        Assessment repo = getAssessmentFromRepository(internalId);
        Assessment db = getStoredAssessment(internalId);

        // fall back to the repository's assessment when the stored one is missing, stale or different
        if (db == null || isStale(repo, db) || !db.matches(repo))
            db = repo;

        return db;
    }

    /**
     * Stale only when the repository has no copy, services are active, and the last update is
     * newer than the stored timestamp. For example, a stored timestamp of 100 and an update time
     * of 200 make it stale, so getAssessment returns the null repository value.
     */
    private boolean isStale(Assessment repo, Assessment db) {
        return repo == null && AppServices.isActive() && AppServices.getUpdateService().getLastUpdateTime() > db.getTimestamp();
    }

    public Assessment getStoredAssessment(long internalId) {
        return AssessmentTable.queryAssessment(internalId);
    }

    public Assessment getAssessmentFromRepository(long internalId) {
        return AssessmentRepository.getInstance().findAssessment(internalId);
    }

    /**
     * The helper receives this instance so that its onCreate can call migrateThreatStore.
     */
    protected SecurityStore(Context context) {
        dbHelper = new SecurityDbHelper(this, context);
    }
}
