package com.peltara.security;

import android.app.Activity;
import android.content.Context;

import com.peltara.resource.app.file.AppFile;
import com.peltara.security.warning.AppWarning;
import com.peltara.security.warning.FileWarning;
import com.peltara.security.warning.SmsWarning;
import com.peltara.security.warning.Warning;

import java.util.List;

import org.slf4j.LoggerFactory;

/**
 * Helper methods for taking action on the given warning.
 */
public class WarningActions {

  /**
   * Takes action on all blocking warnings.
   *
   * @param context Context used for the actions
   * @param blockingWarnings All warnings to be considered
   * @param confirmed Whether the user has confirmed that warning actions should be taken
   * @param callback A callback for being informed of the result
   * @param showResultDialog Whether to show the user a result for the actions taken
   */
  public static void handleWarnings(Context context, List blockingWarnings,
      boolean confirmed, ResultCallback callback, boolean showResultDialog) {
    // The list is cast without checks, so a non-Warning element throws ClassCastException.
    // Non-blocking warnings are skipped. Because appFile is null, each task looks up its own
    // resource.
    for (Warning warning : (List<Warning>) blockingWarnings) {
      if (warning.isBlocking()) {
        handleWarning(context, null, warning, confirmed, callback, showResultDialog);
      }
    }
  }

  /**
   * Takes action on the given warning.
   * @param context Context used for the action; must be an Activity for SMS warnings
   * @param appFile If specified, use this resource instead of looking it up again
   * @param warning
   * @param confirmed Whether warning actions should be taken
   * @return the started task, or null if the warning type is not supported
   */
  public static ThreatActionTask handleWarning(Context context, AppFile appFile, Warning warning,
      boolean confirmed, ResultCallback callback, boolean showResultDialog) {
    // Stays null only for unsupported warning types. In that case the callback has already been
    // told false before this returns.
    ThreatActionTask action = null;

    // Handling varies depending on the warning type, else we don't really know what to do
    if (warning instanceof FileWarning) {
      RemoveFileTask removeTask = new RemoveFileTask(context, appFile, (FileWarning) warning, confirmed,
          callback, showResultDialog);
      action = (ThreatActionTask)removeTask.execute(new Void[0]);
    } else if (warning instanceof AppWarning) {
      AppWarningTask appTask = new AppWarningTask(context, appFile, (AppWarning) warning, confirmed,
          callback, showResultDialog);
      action = (ThreatActionTask)appTask.execute(new Void[0]);
    } else if (warning instanceof SmsWarning) {
      // SMS warnings are ignored, not removed. The context must be an Activity or the cast throws.
      // The label is used as the URI, and callback and showResultDialog are not passed on.
      action = ignoreWarning((Activity) context, warning.getLabel());
    } else {
      // For an unknown type nothing runs. The failure is reported to the callback straight away.
      LoggerFactory.getLogger(WarningActions.class).warn("Invalid URI " + warning);
      if (callback != null) {
        callback.onResult(false);
      }
    }

    return action;
  }

  /**
   * Ignores the threat with the given URI.
   * @param context
   * @param uri
   * @return Asynchronous task that will carry out the ignore action
   */
  public static ThreatActionTask ignoreWarning(Activity context, String uri) {
    // The third argument is true, which marks the threat as ignored. unignoreWarning passes false.
    ToggleIgnoreTask toggleTask = new ToggleIgnoreTask(context, uri, true);

    return (ThreatActionTask)toggleTask.execute(new Void[0]);
  }

  /**
   * Unignores the threat with the given URI.
   * @param context
   * @param uri
   * @return Asynchronous task that will carry out the unignore action
   */
  public static ThreatActionTask unignoreWarning(Activity context, String uri) {
    ToggleIgnoreTask toggleTask = new ToggleIgnoreTask(context, uri, false);

    return (ThreatActionTask)toggleTask.execute(new Void[0]);
  }

}
