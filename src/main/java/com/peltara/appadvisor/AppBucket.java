/*
 * Keeps one privacy bucket: an ordered list of scanned apps, each paired with the assessments that
 * placed it there, plus the category and optional matcher that turn those assessments into a
 * per-app label. Entries are added once per package name. They leave through removeEntry, or
 * through prune when the package is gone, and each removal records the name as pending for a
 * fifteen-minute window. Adds, removals, reset, refresh and any prune that removed something run
 * the Runnable listeners synchronously on the caller's thread, with the bucket's lock held.
 */
package com.peltara.appadvisor;

import android.content.Context;
import android.content.pm.PackageManager;

import com.peltara.gadgetguardian.R;
import com.peltara.scan.engine.AppInfo;
import com.peltara.assessment.AssessmentSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class AppBucket {
    /**
     * Orders by assessment rank, most severe first, then by label; sortEntries is the only user.
     */
    private final Comparator comparator = new AppBucketComparator();
    /**
     * Copy-on-write lets findEntry read without the lock. It also lets prune
     * remove entries while iterating a snapshot.
     */
    private final List entries = new CopyOnWriteArrayList();
    /**
     * Package names of the current entries. addEntry checks this set to refuse a second entry for
     * the same package, so it has to change together with entries.
     */
    private final Set packageNames = new CopyOnWriteArraySet();
    /**
     * Names removed from the bucket within the current pending window, kept sorted; see
     * markPending.
     */
    private final Set pendingNames = new TreeSet();
    /**
     * Per-package label overrides given to the constructor; getLabel returns these before it looks
     * at any entry.
     */
    private final Map extras = new HashMap();
    private final PrivacyCategory category;
    /**
     * Time in milliseconds of the last markPending call, or -1 after clearPending. markPending and
     * isRecentlyPending measure their fifteen-minute window from it.
     */
    long lastScanTime = -1;

    private boolean dirty = false;
    private int alertCount;
    private BucketMatcher matcher;

    private String bucketName;

    @Override
    public String toString() {

        return "AppBucket:" + entries + " alertCount:" + alertCount ;
    }

    /**
     * Callbacks run in registration order by notifyListeners; a runnable added twice runs twice.
     */
    List<Runnable> listeners = new ArrayList<Runnable>();

    public AppBucket(PrivacyCategory category, String bucketName) {
        this.category = category;
        this.bucketName = bucketName;
    }

    public AppBucket(PrivacyCategory category, BucketMatcher matcher, String bucketName) {
        this(category, bucketName);
        this.matcher = matcher;
    }

    public AppBucket(PrivacyCategory category, BucketMatcher matcher, String bucketName, Map extras) {
        this(category, matcher, bucketName);
        this.extras.putAll(extras);
    }

    public PrivacyCategory getCategory() {
        return this.category;
    }

    public String getShortDescription() {
        return getCategory().getShortDescription();
    }

    /**
     * Returns null for any position at or past the end, so getPackageAt can probe without checking
     * the count first.
     */
    protected synchronized BucketEntry entryAt(int position) {
        if (position < this.entries.size()) {
            return (BucketEntry) this.entries.get(position);
        } else {
            return null;
        }
    }

    public synchronized int getEntryCount() {
        return entries.size();
    }

    /**
     * With a matcher, the label is the name of the first selector that picks anything from the
     * assessments, which is null if none does. Without a matcher it is the category's description.
     */
    private String resolveLabel(AssessmentSet assessment) {
        return (this.matcher != null ? this.matcher.findMatchingName(assessment) : this.category.getDescription());
    }

    /**
     * Linear search on package name that returns null when nothing matches; getLabel calls it
     * without holding the bucket lock.
     */
    private BucketEntry findEntry(String packageName) {
        for (Iterator it = this.entries.iterator(); it.hasNext();  ) {
            BucketEntry entry = (BucketEntry) it.next();

            if (entry.app.getPackageName().equals(packageName)) {
                return entry;
            }
        }

        return null;
    }

    /**
     * An extras entry wins even for a package that is not in the bucket. Otherwise an unknown
     * package gives the empty string rather than null.
     */
    public String getLabel(String packageName) {
        if (this.extras.containsKey(packageName)) {
            return (String) this.extras.get(packageName);
        } else {
            BucketEntry entry = findEntry(packageName);
            return (entry != null ? resolveLabel(entry.assessment) : "");
        }
    }

    public AppInfo getPackageAt(int position) {
        BucketEntry entry = entryAt(position);
        return (entry != null ? entry.app : null);
    }
    
    public synchronized boolean hasEntry(String packageName){
        return findEntry(packageName) != null;
    }

    private void clearDirty() {
        this.dirty = false;
    }

    /**
     * Fires the listeners without changing any entry.
     */
    public synchronized void refresh() {
        clearDirty();

        notifyListeners();
    }

    /**
     * Empties entries, names and extras and drops the pending window, then notifies once;
     * ScanBucketListener calls this at the start of every scan.
     */
    public synchronized void reset() {
        clearDirty();

        entries.clear();
        packageNames.clear();
        extras.clear();

        clearPending();

        notifyListeners();
    }

    public synchronized void clearPending() {
        this.pendingNames.clear();
        this.lastScanTime = -1;
    }

    /**
     * Returns false and changes nothing when the package already has an entry. Otherwise the entry
     * goes on the end, so order is insertion order until sortEntries runs, and the package stops
     * counting as pending.
     */
    protected synchronized boolean addEntry(BucketEntry entry) {
        if (!this.packageNames.contains(entry.app.getPackageName())) {
            clearDirty();

            this.entries.add(entry);
            this.packageNames.add(entry.app.getPackageName());

            this.pendingNames.remove(entry.app.getPackageName());
            notifyListeners();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sliding window: if more than 900,000 ms (fifteen minutes) have passed since the last mark,
     * older pending names are dropped first. Example: removals at 0 and 10 minutes both stay
     * pending and move lastScanTime to 10 minutes; a removal at 30 minutes clears both and leaves
     * only itself. The first call after clearPending also clears, because now minus -1 exceeds the
     * window.
     */
    private void markPending(String packageName) {
        long now = System.currentTimeMillis();
        long millisPerFifteenMinutes = 60L * 15L * 1000L;

        if ((now - this.lastScanTime) > millisPerFifteenMinutes) {
            this.pendingNames.clear();
        }

        this.pendingNames.add(packageName);
        this.lastScanTime = now;
    }

    public synchronized void removeEntry(String packageName) {
        // The name set decides whether anything happens, so for a package never added the pending
        // set and the listeners stay untouched.
        if (this.packageNames.remove(packageName)) {
            clearDirty();

            BucketEntry entry = findEntry(packageName);
            if (entry != null) {
                this.entries.remove(entry);
            }

            markPending(packageName);
            ScanBucketCache.forget(packageName);

            notifyListeners();
        }
    }

    public synchronized boolean isPending(String packageName) {
        return this.pendingNames.contains(packageName);
    }

    /**
     * True only when the name is pending and the latest mark for any package came under fifteen
     * minutes ago. One recent removal therefore keeps every pending name recent.
     */
    public boolean isRecentlyPending(String packageName) {
        if (!isPending(packageName)) {
            return false;
        }

        long now = System.currentTimeMillis();
        long fifteenMinutes = 1000L * 60L * 15L;

        if ((now - this.lastScanTime) < fifteenMinutes) {
            return true;
        } else {
            return false;
        }
    }

    public boolean addAssessedEntry(AppInfo app, AssessmentSet assessment) {
        BucketEntry entry = new BucketEntry();
        entry.app = app;
        entry.assessment = assessment;
        return addEntry(entry);
    }

    /**
     * Sorts a copy and writes it back, so afterwards the list holds the comparator's order; no
     * listener is notified.
     */
    public synchronized void sortEntries() {
        final ArrayList list = new ArrayList(this.entries);
        Collections.sort(list, this.comparator);

        this.entries.clear();
        this.entries.addAll(list);
    }

    /**
     * Drops every entry whose package the PackageManager no longer knows, and treats a null
     * ApplicationInfo the same as NameNotFoundException. Each dropped name is marked pending and
     * forgotten in ScanBucketCache. Listeners run once at the end, and only if something was
     * removed.
     */
    public synchronized boolean prune(Context context) {
        PackageManager manager = context.getPackageManager();

        boolean pruned = false;
        BucketEntry entry;
        for( Iterator it = entries.iterator(); it.hasNext(); ) {
        	entry = (BucketEntry)it.next(); 
            String packageName = entry.app.getPackageName();

            try {
                if (manager.getApplicationInfo(packageName, 0) == null) {
                    throw new PackageManager.NameNotFoundException();
                }
            } catch (PackageManager.NameNotFoundException e) {
                this.entries.remove(entry);
                this.packageNames.remove(packageName);
                markPending(packageName);
                ScanBucketCache.forget(packageName);
                pruned = true;
            }
        }

        if (pruned) {
            clearDirty();
            notifyListeners();
        }

        return pruned;
    }
    public String getBucketName() {
        return bucketName;
    }

    public boolean addListener(Runnable runnable) {
        return listeners.add(runnable);
    }

    public boolean removeListener(Runnable runnable) {
        return listeners.remove(runnable);
    }
    private void notifyListeners() {
        for (Runnable runnable : listeners) {
            runnable.run();
        }
    }
    /**
     * Only the five exact "(user)" bucket names get their own icons. Any other name gets the
     * default list icon, and so does a null name or the same category without the suffix, such as
     * "Location".
     */
    public int getIconResource() {

       int id = R.drawable.v2_list_default;
       if (this.bucketName != null) {
    	   if (this.bucketName.equals("Contacts (user)")) {
    		   id = R.drawable.v2_list_contacts;
    	   } else if (this.bucketName.equals("IdentityInfo (user)")) {
    		   id = R.drawable.v2_list_identity;
    	   } else if (this.bucketName.equals("Location (user)")) {
    		   id = R.drawable.v2_list_location;
    	   } else if (this.bucketName.equals("Messages (user)")) {
    		   id = R.drawable.v2_list_chat;
    	   } else if (this.bucketName.equals("Accounts (user)")) {
    		   id = R.drawable.v2_list_account;
    	   }
       }
       return id;
    }
}
