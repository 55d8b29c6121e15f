package com.peltara;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.peltara.app.base.Event;
import com.peltara.core.comm.commands.BaseCommand;
import com.peltara.core.comm.commands.ConfiguredCommand;
import com.peltara.core.comm.commands.Flag;
import com.peltara.core.comm.commands.ICommand;
import com.peltara.micropush.MicropushService;
import com.peltara.network.ContentType;
import com.peltara.network.HttpMethod;
import com.peltara.network.LookoutRestRequestBuilder;
import com.peltara.network.LookoutRestResponse;
import com.peltara.network.RestException;
import com.peltara.network.loadshed.LoadShedException;
import com.peltara.preload.PlanType;
import com.peltara.preload.PremiumSubscription;
import com.peltara.preload.SubscriptionInfo;
import com.peltara.security.filesystem.MountEventHandler;
import com.peltara.types.ActivationStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

/**
 * The core service, in Java. Its configuration, settings, counts and flags are kept in the private
 * "core" preferences; its queues are kept in memory and written there by flush(). A changed
 * configuration value is announced on the URI bus as "./flexilis/config/" + name. Sent commands
 * wait in the "commands" queue until the poll hands them to the server.
 */
public class NativeCodeImpl implements CoreService {

    private static final String TAG = "NativeCodeImpl";
    static final String CONFIG_URI = "./flexilis/config/";
    static final String COMMAND_QUEUE = "commands";
    static final String EVENT_QUEUE = "events";
    static final String INFO_QUEUE = "info";
    static final String POLL_SERVICE = "core";

    private static final String CONFIG = "config:";
    private static final String QUEUE = "queue:";
    private static final String COUNT = "count:";
    private static final String TIME = "time:";
    private static final String FLAG = "flag:";
    private static final String ENTRY = "entry:";
    private static final String STATUS = "status:";

    private Context context;
    private SharedPreferences prefs;
    private final Map<String, LinkedList<String>> queues = new HashMap<String, LinkedList<String>>();
    /** The configuration values, read from the preferences when first needed. */
    private Map<String, String> config;
    private boolean running;
    private long startedAt;
    private MountEventHandler mountHandler;
    private BroadcastReceiver mountReceiver;
    /** One poll at a time, so that a command is sent once. */
    private final Object pollLock = new Object();
    /** The sent commands that wait for their result, by sequence number. */
    private final Map<Integer, BaseCommand> awaitingResult = new HashMap<Integer, BaseCommand>();

    /**
     * The core runs from its creation.
     */
    public NativeCodeImpl(Context context) {
        setContext(context);
        running = true;
        startedAt = SystemClock.elapsedRealtime();
    }

    @Override
    public synchronized void setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = this.context.getSharedPreferences("core", Context.MODE_PRIVATE);
        config = null;
        queues.clear();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith(QUEUE)) {
                LinkedList<String> queue = new LinkedList<String>();
                try {
                    JSONArray array = new JSONArray((String) entry.getValue());
                    for (int i = 0; i < array.length(); i++) {
                        queue.add(array.getString(i));
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Unreadable queue " + entry.getKey(), e);
                }
                queues.put(entry.getKey().substring(QUEUE.length()), queue);
            }
        }
    }

    @Override
    public void initialize(Context context) throws ConfigException {
        setContext(context);
        start();
    }

    // Configuration

    private Map<String, String> config() {
        if (config == null) {
            config = new HashMap<String, String>();
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                if (entry.getKey().startsWith(CONFIG)) {
                    config.put(entry.getKey().substring(CONFIG.length()), (String) entry.getValue());
                }
            }
        }
        return config;
    }

    @Override
    public synchronized String getProperty(String name) {
        return config().get(name);
    }

    /**
     * Stores a configuration value (null removes it) and tells the listeners of
     * "./flexilis/config/" + name.
     */
    public void setProperty(String name, String value) {
        synchronized (this) {
            SharedPreferences.Editor editor = prefs.edit();
            if (value == null) {
                editor.remove(CONFIG + name);
            } else {
                editor.putString(CONFIG + name, value);
            }
            editor.putInt("revision", getRevision() + 1).commit();
            config = null;
        }
        UriListenerRegistry.getInstance().sendUri(new ParcelableWithUri(CONFIG_URI + name));
    }

    @Override
    public synchronized String[] getNames() {
        return new TreeSet<String>(config().keySet()).toArray(new String[0]);
    }

    @Override
    public synchronized int getRevision() {
        return prefs.getInt("revision", 0);
    }

    /**
     * Drops the configuration read into memory, so the next read takes it from the device again.
     */
    @Override
    public synchronized void clearCache() {
        config = null;
    }

    // Settings

    @Override
    public synchronized AVSettingsCore getAvSettings() throws ConfigException {
        return new AVSettingsCore(prefs.getBoolean("av/mtn", false));
    }

    @Override
    public synchronized void applyAvSettings(AVSettingsCore settings) throws ConfigException {
        boolean changed = prefs.getBoolean("av/mtn", false) != settings.mtnEnabled;
        prefs.edit().putBoolean("av/mtn", settings.mtnEnabled).commit();
        if (changed) new AVSettingsTask(settings).execute(new Boolean[] {settings.isMTNEnabled()});
    }

    @Override
    public synchronized MissingDeviceSettings getMissingDeviceSettings() throws ConfigException {
        return new MissingDeviceSettings(prefs.getBoolean("md/signal_flare_feature", false),
                prefs.getBoolean("md/signal_flare", false));
    }

    @Override
    public synchronized void applyMissingDeviceSettings(MissingDeviceSettings settings) throws ConfigException {
        prefs.edit().putBoolean("md/signal_flare_feature", settings.signalFlareFeatureEnabled)
                .putBoolean("md/signal_flare", settings.signalFlareEnabled).commit();
    }

    /** Backup is on until the user turns it off. */
    @Override
    public synchronized BackupSettingsCore getBackupSettings() throws ConfigException {
        return new BackupSettingsCore(prefs.getBoolean("backup/enabled", true));
    }

    @Override
    public synchronized void applyBackupSettings(BackupSettingsCore settings) throws ConfigException {
        prefs.edit().putBoolean("backup/enabled", settings.enabled).commit();
    }

    @Override
    public synchronized StatusSettingsCore getStatusSettings() throws ConfigException {
        StatusSettingsCore settings = new StatusSettingsCore();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith(STATUS)) {
                settings.setColor(entry.getKey().substring(STATUS.length()),
                        com.peltara.ui.v2.StatusColor.valueOf((String) entry.getValue()));
            }
        }
        return settings;
    }

    /** Keeps the module colours and tells the listeners of StatusSettingsCore.URI. */
    @Override
    public void applyStatusSettings(StatusSettingsCore settings) throws ConfigException {
        synchronized (this) {
            SharedPreferences.Editor editor = prefs.edit();
            for (Map.Entry<String, com.peltara.ui.v2.StatusColor> entry : settings.colors.entrySet()) {
                editor.putString(STATUS + entry.getKey(), entry.getValue().name());
            }
            editor.commit();
        }
        UriListenerRegistry.getInstance().sendUri(new ParcelableWithUri(StatusSettingsCore.URI));
    }

    /** Connection settings have no values yet, so there is nothing to keep. */
    @Override
    public void applyConnectionSettings(ConnectionSettingsCore settings) throws ConfigException {
    }

    @Override
    public BackupStatusResult getBackupStatus(boolean flag) throws ConfigException {
        return new BackupStatusResult();
    }

    @Override
    public KeyInfo getKeyInfo() {
        return new KeyInfo();
    }

    // Flags and values set from outside

    @Override
    public synchronized void setFlag(String name, boolean flag) throws ConfigException {
        prefs.edit().putBoolean(FLAG + name, flag).commit();
    }

    @Override
    public synchronized boolean isSupported(int id) {
        return prefs.getBoolean(FLAG + "supported/" + id, false);
    }

    @Override
    public boolean canHandle(Event event) {
        return event != null && isSupported(event.getTypeId());
    }

    @Override
    public void setDebug(boolean flag) throws ConfigException {
        setFlag("debug", flag);
    }

    @Override
    public void setPaused(boolean flag) throws ConfigException {
        setFlag("paused", flag);
    }

    @Override
    public synchronized void setHeartbeat(long interval) throws ConfigException {
        prefs.edit().putLong("heartbeat", interval).commit();
    }

    @Override
    public synchronized void setTimeout(long timeout) throws ConfigException {
        prefs.edit().putLong("timeout", timeout).commit();
    }

    @Override
    public synchronized void setRange(int min, int max) throws ConfigException {
        prefs.edit().putInt("range_min", min).putInt("range_max", max).commit();
    }

    // State

    @Override
    public synchronized ActivationStatus getState() {
        try {
            return ActivationStatus.fromCode(prefs.getInt("state", ActivationStatus.FLXC_REG_ACTIVATING.getCode()));
        } catch (ConfigException e) {
            return ActivationStatus.FLXC_REG_ACTIVATING;
        }
    }

    @Override
    public synchronized void setActive(boolean flag) throws ConfigException {
        ActivationStatus state = flag ? ActivationStatus.FLXC_REG_USER_CONFIG_COMPLETE : ActivationStatus.FLXC_REG_ACTIVATING;
        prefs.edit().putInt("state", state.getCode()).commit();
    }

    @Override
    public synchronized String getDeviceId() {
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }

    /**
     * This core never had an id of the old form.
     */
    @Deprecated
    @Override
    public String getLegacyId() throws ConfigException {
        throw new ConfigException("No legacy id");
    }

    @Override
    public int getPid() {
        return Process.myPid();
    }

    @Override
    public int getPriority() throws ConfigException {
        return Process.getThreadPriority(Process.myTid());
    }

    @Override
    public String getPlatform() {
        return "Android " + Build.VERSION.RELEASE;
    }

    @Override
    public String getVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public synchronized void start() throws ConfigException {
        setRunning(true);
    }

    @Override
    public synchronized void stop() throws ConfigException {
        setRunning(false);
    }

    @Override
    public synchronized void setRunning(boolean flag) throws ConfigException {
        if (flag && !running) {
            startedAt = SystemClock.elapsedRealtime();
        }
        running = flag;
    }

    @Override
    public synchronized long getUptime() {
        return running ? SystemClock.elapsedRealtime() - startedAt : 0L;
    }

    @Override
    public synchronized boolean isConnected() {
        if (!running) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public synchronized void shutdown() throws ConfigException {
        stop();
        flush();
        release();
    }

    @Override
    public synchronized void release() {
        if (mountReceiver != null) {
            context.unregisterReceiver(mountReceiver);
            mountReceiver = null;
        }
        mountHandler = null;
    }

    @Override
    public synchronized void reset() throws ConfigException {
        prefs.edit().clear().commit();
        queues.clear();
        awaitingResult.clear();
        config = null;
    }

    // Counts and events

    @Override
    public synchronized int getCount(String name) throws ConfigException {
        return prefs.getInt(COUNT + name, 0);
    }

    @Override
    public synchronized long getTimestamp(String name) {
        return prefs.getLong(TIME + name, 0L);
    }

    /**
     * Counts the event under its name, keeps its time and adds it to the event log.
     */
    @Override
    public synchronized void recordEvent(String name, long time, String data) throws ConfigException {
        prefs.edit().putInt(COUNT + name, getCount(name) + 1).putLong(TIME + name, time).commit();
        queue(EVENT_QUEUE).add("<event><name>" + TextUtils.htmlEncode(name) + "</name><time>" + time
                + "</time><vers>" + getVersion() + "</vers><thread>" + Thread.currentThread().getName()
                + "</thread><data>" + TextUtils.htmlEncode(String.valueOf(data)) + "</data></event>");
    }

    /**
     * Takes the event log recorded since the last call.
     */
    @Override
    public synchronized String getToken() {
        LinkedList<String> events = queue(EVENT_QUEUE);
        StringBuilder log = new StringBuilder();
        for (String event : events) {
            log.append(event);
        }
        events.clear();
        return log.toString();
    }

    /**
     * Takes the events of that name from the event log, leaving the others for their readers.
     */
    public synchronized String takeEvents(String name) {
        String head = "<event><name>" + TextUtils.htmlEncode(name) + "</name>";
        StringBuilder log = new StringBuilder();
        for (Iterator<String> events = queue(EVENT_QUEUE).iterator(); events.hasNext(); ) {
            String event = events.next();
            if (event.startsWith(head)) {
                log.append(event);
                events.remove();
            }
        }
        return log.toString();
    }

    /**
     * Puts events taken from the log back at its head, for the next report.
     */
    public synchronized void returnEvents(String events) {
        queue(EVENT_QUEUE).addFirst(events);
    }

    @Override
    public synchronized void reportInfo(String s, String s1, String s2, String s3, String s4) throws ConfigException {
        queue(INFO_QUEUE).add(new JSONArray(Arrays.asList(s, s1, s2, s3, s4)).toString());
    }

    @Override
    public synchronized int storeEntry(int store, int index, String value) throws ConfigException {
        prefs.edit().putString(ENTRY + store + ":" + index, value).commit();
        int count = 0;
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(ENTRY + store + ":")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Appends what remains in the buffer to the private file "buffer" + slot.
     */
    @Override
    public synchronized int writeBuffer(int slot, ByteBuffer buffer) throws ConfigException {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        try (FileOutputStream out = context.openFileOutput("buffer" + slot, Context.MODE_APPEND)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new ConfigException("Couldn't write buffer " + slot, e);
        }
        return bytes.length;
    }

    @Override
    public synchronized void deleteFile(String name) throws ConfigException {
        if (!context.deleteFile(name) && context.getFileStreamPath(name).exists()) {
            throw new ConfigException("Couldn't delete " + name);
        }
    }

    // Commands and queues

    /**
     * Puts the command in the "commands" queue, where it waits for the next poll.
     */
    @Override
    public void sendCommand(ICommand command) throws ConfigException {
        JSONObject entry = new JSONObject();
        try {
            entry.put("id", command.getCommandId());
            if (command.getParameter() != null) {
                entry.put("payload", Base64.encodeToString(command.getParameter().getBytes(), Base64.NO_WRAP));
            }
        } catch (JSONException e) {
            throw new ConfigException(e);
        }
        queueCommand(command, entry);
    }

    @Override
    public void submitCommand(ConfiguredCommand command) throws ConfigException {
        JSONObject entry = new JSONObject();
        try {
            entry.put("code", command.getCode());
            entry.put("label", command.getLabel());
            entry.put("timeout", command.getTimeout());
        } catch (JSONException e) {
            throw new ConfigException(e);
        }
        queueCommand(command, entry);
    }

    private synchronized void queueCommand(ICommand command, JSONObject entry) throws ConfigException {
        int sequence = getSequence() + 1;
        prefs.edit().putInt("sequence", sequence).commit();
        try {
            entry.put("seq", sequence);
            entry.put("priority", String.valueOf(command.getPriority()));
        } catch (JSONException e) {
            throw new ConfigException(e);
        }
        queue(COMMAND_QUEUE).add(entry.toString());
        if (command instanceof BaseCommand && ((BaseCommand) command).getStatusCallback() != null) {
            awaitingResult.put(sequence, (BaseCommand) command);
        }
    }

    /**
     * The core's poll: sends the queued commands to the server's core service, hands each result
     * to its command's status callback (a premium state in it becomes the device's), sets the
     * configuration values the server gives, then fetches the server's remote commands. Commands
     * that don't get there stay queued for the next poll.
     */
    public void poll() {
        synchronized (pollLock) {
            LinkedList<String> entries;
            synchronized (this) {
                entries = new LinkedList<String>(queue(COMMAND_QUEUE));
            }
            try {
                JSONArray sent = new JSONArray();
                for (String entry : entries) {
                    sent.put(new JSONObject(entry));
                }
                LookoutRestResponse response = DeviceLocator.getInstance().dispatch(new LookoutRestRequestBuilder("/poll",
                        HttpMethod.POST, ContentType.JSON).setServiceName(POLL_SERVICE)
                        .setBody(new JSONObject().put("commands", sent).toString().getBytes(StandardCharsets.UTF_8)).build());
                if (response.getStatusCode() != 200) {
                    AppLogger.logError("The core's poll was answered " + response.getStatusCode());
                } else {
                    applyPollAnswer(entries, new JSONObject(new String(response.getBody(), StandardCharsets.UTF_8)));
                }
            } catch (RestException | LoadShedException | JSONException e) {
                AppLogger.logError("The core's poll didn't reach the server", e);
            }
            MicropushService.queryAndDispatch();
        }
    }

    private void applyPollAnswer(LinkedList<String> sent, JSONObject answer) throws JSONException {
        synchronized (this) {
            LinkedList<String> commands = queue(COMMAND_QUEUE);
            for (String entry : sent) {
                for (Iterator<String> queued = commands.iterator(); queued.hasNext(); ) {
                    if (queued.next() == entry) {
                        queued.remove();
                        break;
                    }
                }
            }
        }
        JSONObject config = answer.optJSONObject("config");
        if (config != null) {
            for (Iterator<String> names = config.keys(); names.hasNext(); ) {
                String name = names.next();
                if (!config.getString(name).equals(getProperty(name))) {
                    setProperty(name, config.getString(name));
                }
            }
        }
        JSONArray results = answer.optJSONArray("results");
        for (int i = 0; results != null && i < results.length(); i++) {
            JSONObject result = results.getJSONObject(i);
            if (result.has("premium")) {
                JSONObject premium = result.getJSONObject("premium");
                Calendar expiry = Calendar.getInstance();
                expiry.setTimeInMillis(premium.getLong("expiry"));
                PlanType plan = PlanType.fromLabel(premium.getString("plan_type"));
                PremiumSubscription.getInstance().update(new SubscriptionInfo(plan, premium.optString("plan_name",
                        plan.getLabel()), expiry, premium.getString("verification_status"),
                        premium.optString("subscription_id", null), premium.optBoolean("legacy")), premium.optBoolean("prepaid"));
            }
            BaseCommand command;
            synchronized (this) {
                command = awaitingResult.remove(result.getInt("seq"));
            }
            if (command != null) {
                Flag flag = new Flag();
                flag.setEnabled(result.getBoolean("enabled"));
                command.getStatusCallback().setResults(command, flag);
            }
        }
    }

    @Override
    public synchronized int getSequence() {
        return prefs.getInt("sequence", 0);
    }

    private LinkedList<String> queue(String name) {
        LinkedList<String> queue = queues.get(name);
        if (queue == null) {
            queue = new LinkedList<String>();
            queues.put(name, queue);
        }
        return queue;
    }

    @Override
    public synchronized NativeQueue openQueue(String name) throws ConfigException {
        queue(name);
        return new NativeQueue(name);
    }

    /**
     * Takes up to max entries from the head of the queue.
     */
    @Override
    public synchronized ReadQueueResult readQueue(NativeQueue nativeQueue, int max) throws ConfigException {
        LinkedList<String> queue = queue(nativeQueue.name);
        String[] entries = new String[Math.min(max, queue.size())];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = queue.removeFirst();
        }
        return new ReadQueueResult(entries);
    }

    /**
     * Writes the queues to the device.
     */
    @Override
    public synchronized void flush() throws ConfigException {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, LinkedList<String>> entry : queues.entrySet()) {
            editor.putString(QUEUE + entry.getKey(), new JSONArray(entry.getValue()).toString());
        }
        if (!editor.commit()) {
            throw new ConfigException("Couldn't write the queues");
        }
    }

    @Override
    public void sync() {
        try {
            flush();
        } catch (ConfigException e) {
            Log.e(TAG, "Sync failed", e);
        }
    }

    // Storage mounts

    @Override
    public synchronized void registerMountHandler(MountEventHandler handler) throws ConfigException {
        mountHandler = handler;
        if (mountReceiver == null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            filter.addDataScheme("file");
            mountReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    MountEventHandler handler;
                    synchronized (NativeCodeImpl.this) {
                        handler = mountHandler;
                    }
                    if (handler != null && intent.getData() != null) {
                        handler.onMountEvent(intent.getData().getPath(), Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()));
                    }
                }
            };
            context.registerReceiver(mountReceiver, filter);
        }
    }
}
