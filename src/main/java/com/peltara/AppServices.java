package com.peltara;

import com.peltara.core.comm.commands.ConfiguredCommand;
import com.peltara.types.ActivationStatus;

/**
 * The app's services behind one facade, created once at the start.
 */
public class AppServices {

    private static AppServices instance;

    public static synchronized AppServices getInstance() {
        if (instance == null) {
            instance = new AppServices();
        }
        return instance;
    }

    private final NativeCodeImpl coreService = new NativeCodeImpl(LookoutApplication.getContext());

    /** The one core service, created with this facade. */
    public static CoreService getCoreService() {
        return getInstance().coreService;
    }

    private final com.peltara.modules.location.LocationInitiator locateManager = new com.peltara.modules.location.LocationInitiator();
    private final com.peltara.modules.lock.LockServiceLauncher lockManager = new com.peltara.modules.lock.LockServiceLauncher();
    private final com.peltara.modules.scream.ScreamLauncher screamManager = new com.peltara.modules.scream.ScreamLauncher();
    private final com.peltara.modules.wipe.WipeModule wipeManager = new com.peltara.modules.wipe.WipeModule(LookoutApplication.getContext());
    private final com.peltara.modules.scream.Alarm alarm = new com.peltara.modules.scream.Alarm();
    private final com.peltara.handlers.BatteryCache batteryCache = new com.peltara.handlers.BatteryCache();
    private final com.peltara.modules.ModuleManager moduleManager = new com.peltara.modules.ModuleManager();

    /** Starts location requests (the locate command, the signal flare, theft alerts). */
    public static com.peltara.modules.location.LocationInitiator getLocateManager() {
        return getInstance().locateManager;
    }

    /** Starts location requests. */
    public static com.peltara.modules.location.LocationInitiator getLocationService() {
        return getInstance().locateManager;
    }

    /** Locks and unlocks the device. */
    public static com.peltara.modules.lock.LockServiceLauncher getLockManager() {
        return getInstance().lockManager;
    }

    /** Starts and cancels the scream. */
    public static com.peltara.modules.scream.ScreamLauncher getScreamManager() {
        return getInstance().screamManager;
    }

    /** Wipes the user's data. */
    public static com.peltara.modules.wipe.WipeModule getWipeManager() {
        return getInstance().wipeManager;
    }

    /** The scream's alarm sound. */
    public static com.peltara.modules.scream.Alarm getAlarm() {
        return getInstance().alarm;
    }

    /** The scream in progress; stopping it stops the alarm. */
    public static com.peltara.modules.scream.Alarm getScream() {
        return getInstance().alarm;
    }

    public static com.peltara.handlers.BatteryCache getBatteryCache() {
        return getInstance().batteryCache;
    }

    /** Starts the missing-device modules. */
    public static com.peltara.modules.ModuleManager getModuleManager() {
        return getInstance().moduleManager;
    }

    /** The app's event bus (EventBusHolder's). */
    public static com.d.a.b_2 getEventBus() {
        return com.peltara.eventbus.EventBusHolder.getBus();
    }

    public void startScream(com.peltara.modules.scream.ScreamInitiatorDetails details) {
        screamManager.startScream(details);
    }

    private final com.peltara.scheduler.AlarmScheduler scheduler = new com.peltara.scheduler.AlarmScheduler();

    /** The scheduler of the periodic tasks (SchedulerService runs them). */
    public static com.peltara.scheduler.AlarmScheduler getScheduler() {
        return getInstance().scheduler;
    }

    /** Whether the facade has been created, which the app's start does. */
    public static synchronized boolean isActive() {
        return instance != null;
    }

    private final com.peltara.services.UpdateService updateService = new com.peltara.services.UpdateService();

    /** The record of the signature policy's updates. */
    public static com.peltara.services.UpdateService getUpdateService() {
        return getInstance().updateService;
    }

    /** The time of the last policy update (UpdateService.getLastUpdateTime). */
    public long getLastUpdateTime() {
        return updateService.getLastUpdateTime();
    }

    private final TaskRunner taskRunner = new TaskRunner();

    /** Runs the app's jobs by name. */
    public static TaskRunner getTaskRunner() {
        return getInstance().taskRunner;
    }

    /** A configuration value of the core service, or null when it has none. */
    public String getString(String name) {
        return coreService.getProperty(name);
    }

    public int getRecordCount(String name) throws ConfigException {
        return coreService.getCount(name);
    }

    /** Whether the device is activated, so that the services act for an account. */
    public boolean isReady() {
        return coreService.getState().isActivated();
    }

    public ActivationStatus getActivationStatus() {
        return coreService.getState();
    }

    public String getTargetMarketChannel() throws ConfigException {
        String channel = coreService.getProperty("general/TargetMarketChannel");
        if (channel == null) {
            throw new ConfigException("No target market channel");
        }
        return channel;
    }

    public AVSettingsCore getAvSettings() throws ConfigException {
        return coreService.getAvSettings();
    }

    public MissingDeviceSettings getSignalFlareSettings() throws ConfigException {
        return coreService.getMissingDeviceSettings();
    }

    public void sendCommand(ConfiguredCommand command) throws ConfigException {
        coreService.submitCommand(command);
    }

    /** The cloud push service's timer: polls the server for commands. */
    public void onCloudpushTimer() {
        FlexilisJni.getInstance().FLXC_CMD_Poll();
    }

    /** Tells the core service whether the user turned safe browsing on. */
    public void setSafeBrowsingConfigured(boolean configured) throws ConfigException {
        coreService.setFlag("safe_browsing/configured", configured);
    }
}
