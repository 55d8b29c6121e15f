package com.peltara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.peltara.app.Environment;
import com.peltara.app.provider.SettingsProvider;
import com.peltara.gadgetguardian.R;
import com.peltara.startup.CrashReporter;
import com.peltara.ui.DebugLogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Scanner;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

    /**
     * BuildFlags makes this a debug build that is not internal: an error goes to the crash
     * reporter the app initialized at its start, and the file log stays off even when asked for.
     */
    @Test
    public void anErrorReachesTheCrashReporterAndTheFileLogStaysOff() {
        ErrorReporterHolder.setReporter(CrashReporter.getInstance());
        AppLogger.setFileLoggingEnabled(true);

        AppLogger.logError("disk full", new IllegalStateException("no space"));

        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crittercism")) {
            reported |= item.msg.contains("disk full");
        }
        assertTrue(reported);
        assertFalse(AppLogger.isFileLoggingEnabled());
        assertFalse(new File(Environment.getInstance().getSettingsProvider().getLogFilePath()).exists());
    }

    @Test
    public void theLogFileIsZippedForUploadAsLogTxt() throws Exception {
        SettingsProvider settings = Environment.getInstance().getSettingsProvider();
        new File(settings.getLogDirPath()).mkdirs();
        FileOutputStream out = new FileOutputStream(settings.getLogFilePath());
        out.write("12/01 10:00:00 [Foo.bar:12] disk full\n".getBytes("UTF-8"));
        out.close();

        String upload = AppLogger.getLogFileForUpload(true);

        assertEquals(settings.getZippedLogFilePath(), upload);
        ZipFile zip = new ZipFile(upload);
        Scanner text = new Scanner(zip.getInputStream(zip.getEntry("log.txt")), "UTF-8");
        assertEquals("12/01 10:00:00 [Foo.bar:12] disk full", text.nextLine());
        zip.close();
    }

    @Test
    public void theDebugLogShowsEachEntryUnderItsHeader() {
        DebugLogActivity.log(LogLevel.ERR, "Foo.java", 12, "disk full");

        DebugLogActivity activity = Robolectric.buildActivity(DebugLogActivity.class).setup().get();

        String shown = ((TextView) activity.findViewById(R.id.debug_text)).getText().toString();
        assertTrue(shown.endsWith("[E/Foo.java:12] disk full\n"));
    }
}
