package com.peltara.security.safebrowsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Browser;
import android.widget.TextView;

import com.peltara.AppServices;
import com.peltara.LookoutApplication;
import com.peltara.NativeCodeImpl;
import com.peltara.backend.StandIn;
import com.peltara.dns.DnsStandIn;
import com.peltara.gadgetguardian.R;
import com.peltara.preload.PremiumPrefs;
import com.peltara.security.safebrowsing.history.BrowserHistoryObserverService;
import com.peltara.security.safebrowsing.lookup.SafeBrowsingCheckerTest;
import com.peltara.security.safebrowsing.lookup.UrlLookupBuilder;
import com.peltara.startup.SafeBrowsingStartTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SafeBrowsingTest {
    private static final String BAD = "http://malware.job.example/get";
    private static final String SAFE = "https://news.job.example/today";

    private final Application app = RuntimeEnvironment.getApplication();
    private DnsStandIn dns;

    /** The browser's history: a table behind its provider, which tells the observers of changes. */
    public static class BrowserHistory extends ContentProvider {
        private final SQLiteDatabase db = SQLiteDatabase.create(null);
        private int visits;

        BrowserHistory() {
            db.execSQL("CREATE TABLE bookmarks(_id INTEGER PRIMARY KEY, url TEXT, date INTEGER, bookmark INTEGER DEFAULT 0)");
            ShadowContentResolver.registerProviderInternal("browser", this);
        }

        void visit(String url) {
            ContentValues values = new ContentValues();
            values.put("url", url);
            values.put("date", System.currentTimeMillis() + ++visits);
            insert(Browser.BOOKMARKS_URI, values);
        }

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("bookmarks", projection, selection, args, null, null, sortOrder);
        }

        public Uri insert(Uri uri, ContentValues values) {
            db.insert("bookmarks", null, values);
            RuntimeEnvironment.getApplication().getContentResolver().notifyChange(uri, null);
            return uri;
        }

        public int delete(Uri uri, String selection, String[] args) {
            int deleted = db.delete("bookmarks", selection, args);
            RuntimeEnvironment.getApplication().getContentResolver().notifyChange(uri, null);
            return deleted;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void start() throws Exception {
        dns = SafeBrowsingCheckerTest.startReputationService();
    }

    @After
    public void stop() {
        dns.stop();
    }

    @Test
    public void aMaliciousVisitWarnsAndBlockRecordsItASafeOnePassesAndTurnedOffNothingIsChecked() throws Exception {
        LookoutApplication.awaitStartup(60000);
        shadowOf(app).clearStartedServices();
        while (shadowOf(app).getNextStoppedService() != null) {
            // the services the start stopped
        }
        PremiumPrefs.getInstance().setUserActivated();
        ((NativeCodeImpl) AppServices.getCoreService()).setProperty("features/enabled",
                "<features><feature name=\"safe_browsing\"/></features>");
        String bad = SafeBrowsingCheckerTest.list(dns, BAD, 6);
        String safe = SafeBrowsingCheckerTest.list(dns, SAFE, 39);
        BrowserHistory browser = new BrowserHistory();
        new SafeBrowsingStartTask().onThreadStart(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BrowserHistoryObserverService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(BrowserHistoryObserverService.class, started).create().startCommand(0, 1);

        browser.visit(BAD);
        final Intent[] warning = new Intent[1];
        StandIn.idleUntil(new StandIn.Condition() {
            public boolean holds() {
                return (warning[0] = shadowOf(app).getNextStartedActivity()) != null;
            }
        });
        assertEquals(WarnOfWebsiteActivity.class.getName(), warning[0].getComponent().getClassName());
        WarnOfWebsiteActivity activity = Robolectric.buildActivity(WarnOfWebsiteActivity.class, warning[0]).setup().get();
        activity.findViewById(R.id.block_button).performClick();
        StandIn.idleUntil(new StandIn.Condition() {
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        assertTrue(app.getSharedPreferences("SafeBrowsing", 0).getStringSet("BlockedUrls", null).contains(BAD));

        browser.visit(SAFE);
        browser.visit(SAFE);
        browser.visit(BAD);
        StandIn.idleUntil(new StandIn.Condition() {
            public boolean holds() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals(app.getString(R.string.safe_browsing_blocked_toast, BAD),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, dns.asked(bad));
        assertEquals(1, dns.asked(safe));

        SafeBrowsingSettings.getInstance().setEnabled(false, app);
        browser.visit("http://other.job.example/");
        assertEquals(BrowserHistoryObserverService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, dns.asked(new UrlLookupBuilder().buildLookupUrl("http://other.job.example/")));
    }
}
