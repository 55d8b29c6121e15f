package com.peltara.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.peltara.AppLogger;
import com.peltara.BuildFlags;
import com.peltara.LookoutApplication;
import com.peltara.database.SecurityStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The developer settings of debug builds. Its test overrides are kept in the "debug" preferences.
 */
public class DebugSettingsActivity extends PreferenceActivity {

    static final String TEST_UID = "test_uid";
    static final String TEST_SECONDARY_UID = "test_secondary_uid";
    static final String COUNTRY_CODE = "country_code";
    static final String SECURE_TOKEN = "secure_token";
    static final String PRELOADED_OVERRIDE_ENABLED = "preloaded_override_enabled";
    static final String PRELOADED_OVERRIDE = "preloaded_override";

    /** The phone number sent in place of the device's, for header-enrichment tests. */
    public static String testPhoneNumber;

    static SharedPreferences prefs() {
        return LookoutApplication.getContext().getSharedPreferences("debug", Context.MODE_PRIVATE);
    }

    /** Null removes the value. */
    private static void put(String key, String value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.commit();
    }

    public static void setTestUid(String uid) {
        put(TEST_UID, uid);
    }

    /** The uid sent in place of the device's, or null for none. */
    public static String getTestUid() {
        return prefs().getString(TEST_UID, null);
    }

    public static void setTestSecondaryUid(String uid) {
        put(TEST_SECONDARY_UID, uid);
    }

    public static void setCountryCode(String countryCode) {
        put(COUNTRY_CODE, countryCode);
    }

    public static void setSecureToken(String secureToken) {
        put(SECURE_TOKEN, secureToken);
    }

    public static boolean isPreloadedOverrideEnabled() {
        return prefs().getBoolean(PRELOADED_OVERRIDE_ENABLED, false);
    }

    public static boolean isPreloadedOverride() {
        return prefs().getBoolean(PRELOADED_OVERRIDE, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!BuildFlags.isDebugBuild()) {
            finish();
            return;
        }
        getPreferenceManager().setSharedPreferencesName("debug");
        refresh();
    }

    /** Builds the preference screen anew. */
    void refresh() {
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        setPreferenceScreen(screen);

        PreferenceCategory identity = category(screen, "Test identity");
        // A dialog with a field is built anew for each showing: a builder's field can be shown once.
        add(identity, new ActionPreference(this, this, new Runnable() {
            public void run() {
                new TestUidDialog(DebugSettingsActivity.this).build().show();
            }
        }), "Test UID");
        add(identity, new ActionPreferenceB(this, this), "Test phone number");
        add(identity, new ActionPreference(this, this, new Runnable() {
            public void run() {
                new CountryCodeDialog(DebugSettingsActivity.this).build().show();
            }
        }), "Country code");
        add(identity, new ActionPreference(this, this, new ShowDialogRunnable(this, new CarrierPresetDialog(this).build())), "Carrier preset");
        add(identity, new ActionPreference(this, this, new ShowDialogRunnable(this, new ResetDialog(this).build())), "Reset configuration");

        PreferenceCategory carrier = category(screen, "Carrier");
        add(carrier, new CheckBoxPreference(this), "Use the carrier proxy").setOnPreferenceChangeListener(new CarrierProxyToggleListener(this));
        add(carrier, new CheckBoxPreference(this), "Clear the carrier cache").setOnPreferenceChangeListener(new CarrierCacheClearListener(this));
        add(carrier, new CheckBoxPreference(this), "Reset the carrier link").setOnPreferenceChangeListener(new CarrierResetListener(this));

        PreferenceCategory logging = category(screen, "Logging");
        CheckBoxPreference fileLogging = new CheckBoxPreference(this);
        fileLogging.setChecked(AppLogger.isFileLoggingEnabled());
        add(logging, fileLogging, "Log to file").setOnPreferenceChangeListener(new DebugLoggingPreferenceListener(this));
        add(logging, new ActionPreference(this, this, new ClearLogsRunnable(this, this)), "Clear logs");
        add(logging, new ActionPreference(this, this, new OpenMainActivityRunnable(this, this)), "Open the debug log");
        add(logging, new ActionPreferenceA(this, this), "Add test data");
        add(logging, new ActionPreferenceD(this, this), "Debug info");
        add(logging, new ExecuteTaskPreference(this, this), "Gather debug info");

        PreferenceCategory server = category(screen, "Server");
        add(server, new CheckinPreference(this, this), "Check in");
        add(server, new ActionPreference(this, this, new CheckinToastRunnable(this, this)), "Partner check-in");
        add(server, new SmsPreference(this, this), "Queue a test push registration");
        add(server, new MicropushPreference(this, this), "Query micropush commands");
        add(server, new ActionPreference(this, this, new PolicyDownloadRunnable(this)), "Download the policy");
        add(server, new ActionPreference(this, this, new MtnSyncRunnable(this, this)), "MTN sync");
        add(server, new ClearNetworkCachePreference(this, this), "Clear the network cache");
        add(server, new ActionPreference(this, this, new Runnable() {
            public void run() {
                new DebugDialogHolder(DebugSettingsActivity.this).build().show();
            }
        }), "Early update check");
        add(server, new ActionPreference(this, this, new Runnable() {
            public void run() {
                new DebugAlertHolder(DebugSettingsActivity.this).build().show();
            }
        }), "Recurring update check");
        add(server, new ActionPreference(this, this, new ShowDialogRunnable(this, new ResetDialogB(this).build())), "Reset update configuration");
        add(server, new ActionPreferenceC(this, this), "Beta");

        PreferenceCategory device = category(screen, "Missing device");
        add(device, new ActionPreference(this, this, new SendLocationRunnable(this)), "Send location");
        add(device, new ActionPreference(this, this, new SendLastLocationRunnable(this)), "Send last location");
        add(device, new ActionPreference(this, this, new SignalFlareRunnable(this, this)), "Signal flare");
        add(device, new ActionPreference(this, this, new LockCamRunnable(this, this)), "Lock cam");
        add(device, new ActionPreference(this, this, new WipeRunnable(this, this)), "Wipe");
        add(device, new ActionPreference(this, this, new TheftAlertStartRunnable(this, this)), "Theft alert: start");
        add(device, new ActionPreference(this, this, new TheftAlertStopRunnable(this)), "Theft alert: stop");
        add(device, new ActionPreference(this, this, new TheftAlertFireRunnable(this, this)), "Theft alert: fire");
        add(device, new ActionPreference(this, this, new TheftAlertCancelRunnable(this, this)), "Theft alert: cancel");
        add(device, new ActionPreference(this, this, new TheftAlertClearRunnable(this, this)), "Theft alert: clear");
        add(device, new ActionPreference(this, this, new TheftAlertResetRunnable(this)), "Theft alert: reset");
        add(device, new ActionPreference(this, this, new SimRemovedRunnable(this)), "SIM removed");
        add(device, new ActionPreference(this, this, new SimReplacedRunnable(this)), "SIM replaced");

        PreferenceCategory data = category(screen, "Data");
        add(data, new ActionPreference(this, this, new CacheClearRunnable(this)), "Clear the cache");
        add(data, new ActionPreference(this, this, new CacheFlushRunnable(this)), "Flush the cache");
        add(data, new ActionPreference(this, this, new ClearDatabaseToastRunnable(this, this)), "Clear the database");
        add(data, new ActionPreference(this, this, new GenerateTableRunnable(this, this)), "Generate table");
        add(data, new ActionPreference(this, this, new FsmMetricsDialogRunnable(this)), "File system monitor metrics");
        add(data, new ActionPreference(this, this, new FsmUploadRunnable(this, this)), "Upload file system monitor metrics");
        add(data, new ActionPreference(this, this, new ShowDialogRunnable(this, new ResetDialogC(this).build())), "Reset cached configuration");

        PreferenceCategory other = category(screen, "Other");
        stored(other, PRELOADED_OVERRIDE_ENABLED, "Override the preload state");
        stored(other, PRELOADED_OVERRIDE, "Preloaded");
        add(other, new CheckBoxPreference(this), "Stub account").setOnPreferenceChangeListener(new NotificationToggleListener(this));
        add(other, new CheckBoxPreference(this), "Record a debug event").setOnPreferenceChangeListener(new DebugPrefChangeListener(this));
        add(other, new CheckBoxPreference(this), "Custom message box").setOnPreferenceChangeListener(new CustomMessageBoxListener(this));
        add(other, new ActionPreference(this, this, new RefreshRunnable(this)), "Refresh");
    }

    private PreferenceCategory category(PreferenceScreen screen, String title) {
        PreferenceCategory category = new PreferenceCategory(this);
        category.setTitle(title);
        screen.addPreference(category);
        return category;
    }

    /** The title is the key too; the debug screen's own values are not kept. */
    private static Preference add(PreferenceCategory category, Preference preference, String title) {
        preference.setTitle(title);
        preference.setKey(title);
        preference.setPersistent(false);
        category.addPreference(preference);
        return preference;
    }

    /** A check box kept in the "debug" preferences under the key. */
    private void stored(PreferenceCategory category, String key, String title) {
        CheckBoxPreference preference = new CheckBoxPreference(this);
        preference.setKey(key);
        preference.setTitle(title);
        category.addPreference(preference);
    }

    void showTestDataDialog() {
        new TestDataDialog(this).build().show();
    }

    void showPhoneNumberDialog() {
        new PhoneNumberDialog(this).build().show();
    }

    void showBetaDialog() {
        new BetaDialog(this).build().show();
    }

    void showDebugInfo() {
        new DebugPreferenceHost(this).execute(new Void[0]);
    }

    /**
     * Reads every table of the security database, off the main thread, and shows its rows in a
     * table.
     */
    void makeSecurityDatabaseView() {
        final List<String[]> rows = new ArrayList<String[]>();
        SQLiteDatabase db = SecurityStore.getInstance().getDatabase();
        Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' ORDER BY name", null);
        try {
            while (tables.moveToNext()) {
                String table = tables.getString(0);
                rows.add(new String[] {table});
                Cursor cursor = db.query(table, null, null, null, null, null, null);
                try {
                    rows.add(cursor.getColumnNames());
                    while (cursor.moveToNext()) {
                        String[] row = new String[cursor.getColumnCount()];
                        for (int i = 0; i < row.length; i++) {
                            row[i] = cursor.getType(i) == Cursor.FIELD_TYPE_BLOB ? "[blob]" : cursor.getString(i);
                        }
                        rows.add(row);
                    }
                } finally {
                    cursor.close();
                }
            }
        } finally {
            tables.close();
        }
        runOnUiThread(new Runnable() {
            public void run() {
                TableLayout table = new TableLayout(DebugSettingsActivity.this);
                for (String[] row : rows) {
                    TableRow tableRow = new TableRow(DebugSettingsActivity.this);
                    for (String cell : row) {
                        TextView text = new TextView(DebugSettingsActivity.this);
                        text.setPadding(0, 0, 16, 0);
                        text.setText(String.valueOf(cell));
                        tableRow.addView(text);
                    }
                    table.addView(tableRow);
                }
                HorizontalScrollView wide = new HorizontalScrollView(DebugSettingsActivity.this);
                wide.addView(table);
                ScrollView view = new ScrollView(DebugSettingsActivity.this);
                view.addView(wide);
                new AlertDialog.Builder(DebugSettingsActivity.this).setTitle("Security database").setView(view).show();
            }
        });
    }
}
