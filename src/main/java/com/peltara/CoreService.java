package com.peltara;

import android.content.Context;

import com.peltara.app.base.Event;
import com.peltara.core.comm.commands.ConfiguredCommand;
import com.peltara.core.comm.commands.ICommand;
import com.peltara.security.filesystem.MountEventHandler;
import com.peltara.types.ActivationStatus;

import java.nio.ByteBuffer;

/**
 * Contract for the core service. Most operations declare the checked ConfigException, so callers
 * must catch or propagate it. Plain getters such as getDeviceId, getState, getToken and getVersion
 * do not declare it.
 */
public interface CoreService
{

    public abstract boolean canHandle(Event event);

    public abstract void clearCache();

    public abstract void deleteFile(String s)
        throws ConfigException;

    public abstract void flush()
        throws ConfigException;

    public abstract AVSettingsCore getAvSettings()
        throws ConfigException;

    public abstract BackupSettingsCore getBackupSettings()
        throws ConfigException;

    public abstract BackupStatusResult getBackupStatus(boolean flag)
        throws ConfigException;

    public abstract int getCount(String s)
        throws ConfigException;

    public abstract String getDeviceId();

    /**
     * Deprecated, so any new use draws compiler warnings.
     */
    @Deprecated
    public abstract String getLegacyId()
        throws ConfigException;

    public abstract KeyInfo getKeyInfo();

    public abstract MissingDeviceSettings getMissingDeviceSettings()
        throws ConfigException;

    public abstract String[] getNames();

    public abstract ActivationStatus getState();

    public abstract int getPid();

    public abstract String getPlatform();

    public abstract int getPriority()
        throws ConfigException;

    public abstract String getProperty(String s);

    public abstract int getRevision();

    public abstract int getSequence();

    public abstract StatusSettingsCore getStatusSettings()
        throws ConfigException;

    public abstract long getTimestamp(String s);

    public abstract String getToken();

    public abstract long getUptime();

    public abstract String getVersion();

    public abstract void initialize(Context context)
        throws ConfigException;

    public abstract boolean isConnected();

    public abstract boolean isSupported(int i);

    /**
     * The queue returned here is the type readQueue expects as its first argument.
     */
    public abstract NativeQueue openQueue(String s)
        throws ConfigException;

    public abstract ReadQueueResult readQueue(NativeQueue nativequeue, int i)
        throws ConfigException;

    public abstract void recordEvent(String s, long l, String s1)
        throws ConfigException;

    public abstract void registerMountHandler(MountEventHandler mounteventhandler)
        throws ConfigException;

    public abstract void release();

    public abstract void reportInfo(String s, String s1, String s2, String s3, String s4)
        throws ConfigException;

    public abstract void reset()
        throws ConfigException;

    public abstract void sendCommand(ICommand icommand)
        throws ConfigException;

    public abstract void setActive(boolean flag)
        throws ConfigException;

    /**
     * Settings come in get/apply pairs for AV, backup, missing-device and status settings.
     * Connection settings can only be applied.
     */
    public abstract void applyAvSettings(AVSettingsCore avsettingscore)
        throws ConfigException;

    public abstract void applyBackupSettings(BackupSettingsCore backupsettingscore)
        throws ConfigException;

    public abstract void applyConnectionSettings(ConnectionSettingsCore connectionsettingscore)
        throws ConfigException;

    public abstract void applyMissingDeviceSettings(MissingDeviceSettings missingdevicesettings)
        throws ConfigException;

    public abstract void applyStatusSettings(StatusSettingsCore statussettingscore)
        throws ConfigException;

    public abstract void setContext(Context context);

    public abstract void setDebug(boolean flag)
        throws ConfigException;

    public abstract void setFlag(String s, boolean flag)
        throws ConfigException;

    public abstract void setHeartbeat(long l)
        throws ConfigException;

    public abstract void setPaused(boolean flag)
        throws ConfigException;

    public abstract void setRange(int i, int j)
        throws ConfigException;

    public abstract void setRunning(boolean flag)
        throws ConfigException;

    public abstract void setTimeout(long l)
        throws ConfigException;

    public abstract void shutdown()
        throws ConfigException;

    public abstract void start()
        throws ConfigException;

    public abstract void stop()
        throws ConfigException;

    public abstract void submitCommand(ConfiguredCommand configuredcommand)
        throws ConfigException;

    public abstract void sync();

    public abstract int storeEntry(int i, int j, String s)
        throws ConfigException;

    public abstract int writeBuffer(int i, ByteBuffer bytebuffer)
        throws ConfigException;
}
