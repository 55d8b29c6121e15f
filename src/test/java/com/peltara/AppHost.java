package com.peltara;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Runs the app in its host, Robolectric: launches the launcher the manifest names, waits for the
 * startup tasks and prints the visible text of that screen and of the one it hands on to, and the
 * app's log of its start.
 * Run it with: mvn -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /** Resolves the MAIN/LAUNCHER intent through the package manager and starts that activity. */
    public static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        ActivityInfo info = found.get(0).activityInfo;
        String target = info.targetActivity != null ? info.targetActivity : info.name;
        intent.setClassName(info.packageName, info.name);
        Activity activity = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), intent)
                .setup().get();
        LookoutApplication.awaitStartup(60000);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The text of every shown TextView on the activity's screen, a line each. */
    public static String visibleText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void run() throws Exception {
        Activity activity = launch();
        System.out.println("== Screen: " + activity.getClass().getName());
        System.out.print(visibleText(activity));
        // The launcher hands on to the screen it picks (the walkthrough, or the Dashboard).
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            System.out.println("== Next screen: " + shown.getClass().getName());
            System.out.print(visibleText(shown));
        }
        System.out.println("== Log of the start");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.type + "/" + item.tag + ": " + item.msg);
        }
    }
}
