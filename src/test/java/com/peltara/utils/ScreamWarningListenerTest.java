package com.peltara.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.media.AudioManager;
import android.media.RingtoneManager;

import com.peltara.AppServices;
import com.peltara.LookoutApplication;
import com.peltara.modules.scream.ScreamService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ScreamWarningListenerTest {

    @Test
    public void testScreamPlaysAtFullVolumeAndStopsOnCancel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LookoutApplication.awaitStartup(60000);
        shadowOf(app).clearStartedServices();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 2, 0);

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new ScreamWarningListener(screen).onClick(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Robolectric.buildService(ScreamService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertTrue(AppServices.getAlarm().getAudioPlayer().isPlaying());

        AppServices.getScreamManager().cancelScream();
        assertFalse(AppServices.getAlarm().isActive());
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }
}
