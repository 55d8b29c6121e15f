/*
 * Carries out one deep-link action on a URI, chosen by actionType, and then finishes the hosting
 * activity. Type 0 opens the URI with ACTION_VIEW, 2 opens an internal web view with auth, and 4
 * launches an activity class looked up from the URI. Types 1 and 3 and any other value only log.
 * An empty URI skips the action entirely.
 */
package com.peltara.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.peltara.utils.InternalWebViewLauncher;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeepLinkRunnable implements Runnable {

  private static final Logger LOG = LoggerFactory.getLogger(DeepLinkRunnable.class);

  /**
   * Maps an action URI to an Activity class. findActivityClass reads it, and a missing key means
   * no custom activity.
   */
  private static final Map activityClasses = new HashMap();

  private Activity activity;
  private String uri;
  private int actionType;
  private String fallbackMessage;

  public DeepLinkRunnable(final Activity activity,
                          final String uri,
                          final int actionType,
                          final String fallbackMessage) {
    this.activity = activity;
    this.uri = uri;
    this.actionType = actionType;
    this.fallbackMessage = fallbackMessage;
  }

  public void run() {

    if(!TextUtils.isEmpty(uri)) {

      switch(actionType) {
        case 0:
          try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            activity.startActivity(intent);
          } catch(ActivityNotFoundException ex) {
            if (!TextUtils.isEmpty(fallbackMessage)) {
                Toast.makeText(activity.getApplicationContext(), fallbackMessage, Toast.LENGTH_LONG).show();
                LOG.error("Activity for URI " + uri + " not found!", ex);
            }
          }
          break;
        case 1:
          LOG.error("Not implemented: " + actionType);
          break;
        case 2:
          LOG.info("Launching internal webview with auth for url ["+uri+"]");
          InternalWebViewLauncher.getInstance().launchWithAuth(activity.getApplicationContext(),uri);
          break;
        case 3:
          LOG.error("Not implemented: " + actionType);
          break;
        case 4:
          LOG.info("Launching activity for custom message [" + uri + "]");
          launchCustomActivity();
          break;
        default:
          LOG.error("Unknown actionType: " + actionType);
      }

    }
    // Reached on every path, including an empty URI, unknown types and failed launches, so this
    // activity always closes.
    activity.finish();
  }

  /**
   * Looks up the class by actionUri alone and returns null when the map has no entry for it.
   */
  public static Class findActivityClass(final int actionType, final String actionUri) {
    return (Class) activityClasses.get(actionUri);
  }

  private void launchCustomActivity() {
    Class activityClass = findActivityClass(actionType, uri);
    if (activityClass == null) {
      LOG.warn("Couldn't find any activity for action uri [" + uri + "]");
    } else {
      try {
        Context context = activity.getApplicationContext();
        Intent activityIntent = new Intent(context, activityClass);
        activity.startActivity(activityIntent);
      } catch(Exception ex) {
        LOG.error("Couldn't launch activity for [" + uri + "]");
      }
    }
  }
}
