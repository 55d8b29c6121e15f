package com.peltara.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.peltara.gadgetguardian.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Builds ACTION_SEND text intents, optionally aimed at one of seven preset share apps found on the
 * device.
 */
public class ShareIntentFactory {

  // Singleton handling
  private static volatile ShareIntentFactory instance = new ShareIntentFactory();
  private Boolean initialized = false;
  private final Object initLock = new Object();

  private PackageManager pm = null;

  // Package names of the specific activities
  private final static String facebookPackage = "com.facebook.katana";
  private final static String twitterPackage = "com.twitter.android";
  private final static String deckPackage = "com.thedeck.android.app";
  private final static String htcTwitterPackage = "com.htc.htctwitter";
  private final static String gmailPackage = "com.google.android.gm";
  private final static String htcMailPackage = "com.htc.android.mail";
  private final static String mmsPackage = "com.android.mms";

  // HashMap contents:
  // key = package name
  // value = class name
  private final static HashMap resolvedComponents = new HashMap();

  /**
   * Built once from the first Context passed in, including its share subject string.
   */
  private static Intent baseIntent = null;

  static {
    // Keys are fixed here and resolveActivities only updates their values; a null value means the
    // package was not found on this device.
    resolvedComponents.put(facebookPackage, null);
    resolvedComponents.put(twitterPackage, null);
    resolvedComponents.put(deckPackage, null);
    resolvedComponents.put(htcTwitterPackage, null);
    resolvedComponents.put(gmailPackage, null);
    resolvedComponents.put(htcMailPackage, null);
    resolvedComponents.put(mmsPackage, null);
  }

  public synchronized static ShareIntentFactory getInstance() {
    return instance;
  }

  /**
   * Internal routine used to enumerate all potential share activities for our set of
   * preselected targets and then store the ones that exist on this device.
   * 
   * @param c Context
   */
  private void resolveActivities(Context c) {

    // First make sure we have the resources we need
    if (pm == null) {
      // Set only once; a later reset() re-queries packages but keeps this pm and baseIntent.
      pm = c.getPackageManager();
      baseIntent = createBaseIntent(c);
    }

    // First clear out the entries in case we're re-initializing
    Set keys = resolvedComponents.keySet();
    Iterator keyIt = keys.iterator();
    // Replacing the values of existing keys is not a structural change, so doing it while
    // iterating keySet is allowed.
    while (keyIt.hasNext())
      resolvedComponents.put(keyIt.next(), null);

    // Issue the query to the PackageManager.
    List<ResolveInfo> actList = pm.queryIntentActivities(baseIntent, PackageManager.MATCH_DEFAULT_ONLY);

    if (actList != null) {
      int size = actList.size();
      if (size > 0) {
        for (int i = 0; i < size; i++) {
          ResolveInfo ri = actList.get(i);
          // When a package has several matching activities, only the last one is kept.
          if (keys.contains(ri.activityInfo.packageName))
            resolvedComponents.put(ri.activityInfo.packageName, ri.activityInfo.name);
        }
      }
    }
  }

  /**
   * Make sure we are initialized. If not, do the initialization we need but only do it once.
   * 
   * @param c Context
   */
  private void ensureInitialized(Context c) {

    synchronized (initLock) {
      if (!initialized) {
        // Set before resolveActivities so that the nested createBaseIntent call returns without
        // resolving again.
        initialized = true;
        resolveActivities(c);
      }
    }
  }

  /**
   * Return a Share Intent that is pre-set with the common baseline information
   * 
   * @param c Context
   * @return Base Intent with common information
   */
  private Intent createBaseIntent(Context c) {

    ensureInitialized(c);

    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, c.getString(R.string.share_subject));

    return shareIntent;
  }

  // The following routines create the Intents that target specific
  // share apps by their component.

  public Intent facebookShareIntent(Context c, int ResText) {
    Intent shareIntent = createBaseIntent(c);
    shareIntent.putExtra(Intent.EXTRA_TEXT, c.getString(ResText));
    // For a package that was not found, the stored class name is null, so check isAppAvailable
    // first.
    shareIntent.setComponent(new ComponentName(facebookPackage, (String) resolvedComponents.get(facebookPackage)));
    return shareIntent;
  }

  public Intent twitterShareIntent(Context c, int ResText) {
    Intent shareIntent = createBaseIntent(c);
    shareIntent.putExtra(Intent.EXTRA_TEXT, c.getString(ResText));
    shareIntent.setComponent(new ComponentName(twitterPackage, (String) resolvedComponents.get(twitterPackage)));
    return shareIntent;
  }

  public Intent deckShareIntent(Context c, int ResText) {
    Intent shareIntent = createBaseIntent(c);
    shareIntent.putExtra(Intent.EXTRA_TEXT, c.getString(ResText));
    shareIntent.setComponent(new ComponentName(deckPackage, (String) resolvedComponents.get(deckPackage)));
    return shareIntent;
  }

  public Intent htcTwitterShareIntent(Context c, int ResText) {
    Intent shareIntent = createBaseIntent(c);
    shareIntent.putExtra(Intent.EXTRA_TEXT, c.getString(ResText));
    shareIntent.setComponent(new ComponentName(htcTwitterPackage, (String) resolvedComponents.get(htcTwitterPackage)));
    return shareIntent;
  }

  public Intent gmailShareIntent(Context c, int ResText) {
    Intent shareIntent = createBaseIntent(c);
    shareIntent.putExtra(Intent.EXTRA_TEXT, c.getString(ResText));
    shareIntent.setComponent(new ComponentName(gmailPackage, (String) resolvedComponents.get(gmailPackage)));
    return shareIntent;
  }

  public Intent htcMailShareIntent(Context c, int ResText) {
    Intent shareIntent = createBaseIntent(c);
    shareIntent.putExtra(Intent.EXTRA_TEXT, c.getString(ResText));
    shareIntent.setComponent(new ComponentName(htcMailPackage, (String) resolvedComponents.get(htcMailPackage)));
    return shareIntent;
  }

  public Intent mmsShareIntent(Context c, int ResText) {
    Intent shareIntent = createBaseIntent(c);
    shareIntent.putExtra(Intent.EXTRA_TEXT, c.getString(ResText));
    shareIntent.setComponent(new ComponentName(mmsPackage, (String) resolvedComponents.get(mmsPackage)));
    return shareIntent;
  }

  public boolean isAppAvailable(Context c, String appPackage) {

    ensureInitialized(c);
    // Only the seven preset packages can ever report true.
    if (resolvedComponents.containsKey(appPackage) && resolvedComponents.get(appPackage) != null)
      return true;

    return false;
  }

  public Intent createShareIntent(Context c) {
    Intent shareIntent = createBaseIntent(c);
    shareIntent.putExtra(Intent.EXTRA_TEXT, c.getString(R.string.share_extra_text));
    return shareIntent;
  }

  /**
   * The next factory call resolves again, picking up apps installed or removed since then.
   */
  public void reset() {
    synchronized (initLock) {
      initialized = false;
    }
  }
}
