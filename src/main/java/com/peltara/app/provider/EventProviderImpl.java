package com.peltara.app.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.app.base.QuarantineTask;
import com.peltara.app.sms.IncomingSms;
import com.peltara.assessment.Resource;
import com.peltara.assessment.Visitor;
import com.peltara.security.assessment.model.Assessment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Set;

/**
 * Application events go to the core service's event log, which the security log task sends;
 * entries are kept in preferences and stored files under the app's files directory.
 */
public class EventProviderImpl implements EventProvider
{
    private final Context context;

    public EventProviderImpl(Context context)
    {
        this.context = context;
    }

    private void record(String name, Object... data)
    {
        try {
            AppServices.getCoreService().recordEvent(name, System.currentTimeMillis(), Arrays.toString(data));
        } catch (ConfigException e) {
            AppLogger.logError("Unable to record event " + name, e);
        }
    }

    private static String uriOf(Resource resource)
    {
        return resource != null ? resource.getUri() : null;
    }

    private static Object idOf(Assessment assessment)
    {
        return assessment != null ? assessment.getId() : null;
    }

    @Override
    public void init(Context context, String apiKey, Assessment assessment)
    {
        record("Init", idOf(assessment));
    }

    @Override
    public void dispatch(Resource resource, Assessment assessment, Visitor visitor)
    {
        record("Threat", uriOf(resource), idOf(assessment));
    }

    @Override
    public void cancelDispatch(Resource resource, Assessment assessment, Visitor visitor)
    {
        record("ThreatCancelled", uriOf(resource), idOf(assessment));
    }

    @Override
    public void dispatch(Resource resource)
    {
        record("Resource", uriOf(resource));
    }

    @Override
    public void reportWarning(Resource resource, Assessment assessment, Visitor visitor)
    {
        record("ThreatWarning", uriOf(resource), idOf(assessment));
    }

    @Override
    public void reportThreatWithDetails(Resource resource, Assessment assessment, Visitor visitor)
    {
        record("ThreatDetails", uriOf(resource), idOf(assessment));
    }

    @Override
    public void onResourceMoved(String oldUri, String newUri)
    {
        record("ResourceMoved", oldUri, newUri);
    }

    @Override
    public void report(Assessment assessment, String tag)
    {
        record("Report", idOf(assessment), tag);
    }

    @Override
    public void unreport(Assessment assessment, String tag)
    {
        record("Unreport", idOf(assessment), tag);
    }

    @Override
    public void reportDetailed(Assessment assessment, String tag, String text)
    {
        record("Report", idOf(assessment), tag, text);
    }

    @Override
    public void reset()
    {
        entries().edit().clear().commit();
    }

    @Override
    public void handleSms(IncomingSms sms)
    {
        record("Sms", sms.getSender(), sms.getTimestamp());
    }

    @Override
    public void putEntry(String key, String value)
    {
        entries().edit().putString(key, value).commit();
    }

    @Override
    public void removeEntry(String key)
    {
        entries().edit().remove(key).commit();
    }

    private SharedPreferences entries()
    {
        return context.getSharedPreferences("event_entries", Context.MODE_PRIVATE);
    }

    /**
     * Copies the file into the named directory under the app's files directory.
     */
    @Override
    public void storeFile(File file, String dirName)
    {
        File dir = new File(context.getFilesDir(), dirName);
        dir.mkdirs();
        try {
            InputStream in = new FileInputStream(file);
            OutputStream out;
            try {
                out = new FileOutputStream(new File(dir, file.getName()));
            } catch (IOException e) {
                in.close();
                throw e;
            }
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            AppLogger.logError("Unable to store " + file, e);
        }
    }

    @Override
    public void deleteFile(File file)
    {
        file.delete();
    }

    /**
     * Deletes the file and records that it is gone.
     */
    @Override
    public void purgeFile(File file)
    {
        if (file.delete()) {
            record("FilePurged", file.getPath());
        }
    }

    @Override
    public void scanFile(File file)
    {
        record("ScanFile", file.getPath());
    }

    @Override
    public void scanPackage(QuarantineTask qTask, Set<Assessment> assessedCache, PackageInfo packageInfo, String apkPath, String odexPath)
    {
        record("Response", qTask != null ? qTask.getUri() : odexPath,
                qTask != null && qTask.getResponse() != null ? qTask.getResponse().getName() : null,
                packageInfo != null ? packageInfo.packageName : null, apkPath);
    }

    @Override
    public void recordSample(int eventType, int myState, int otherState, String[] stateArray, int[] durationArray)
    {
        if (stateArray != null && durationArray != null && stateArray.length == durationArray.length) {
            record("Sample", eventType, myState, otherState, Arrays.toString(stateArray), Arrays.toString(durationArray));
        } else {
            record("Sample", eventType, myState, otherState);
        }
    }

    @Override
    public void start()
    {
        record("Start");
    }

    @Override
    public void stop()
    {
        record("Stop");
    }
}
