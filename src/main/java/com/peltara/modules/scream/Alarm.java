package com.peltara.modules.scream;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;

import com.peltara.AppLogger;

import java.io.IOException;

/**
 * The alarm sound at full alarm volume, looping until stopped; the volume is put back after.
 */
public class Alarm {
  private MediaPlayer player;
  private AudioManager audioManager;
  private int savedVolume;

  public synchronized boolean isActive() {
    return player != null;
  }

  /**
   * @return The player of the sounding alarm, or an idle one.
   */
  public synchronized MediaPlayer getAudioPlayer() {
    return player != null ? player : new MediaPlayer();
  }

  synchronized boolean start(Context context) {
    if (player != null) {
      return true;
    }
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
    MediaPlayer newPlayer = new MediaPlayer();
    try {
      newPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
      newPlayer.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
      newPlayer.setLooping(true);
      newPlayer.prepare();
      newPlayer.start();
    } catch (IOException | RuntimeException e) {
      AppLogger.logError("Couldn't play the alarm", e);
      newPlayer.release();
      audioManager.setStreamVolume(AudioManager.STREAM_ALARM, savedVolume, 0);
      return false;
    }
    player = newPlayer;
    return true;
  }

  public synchronized void stop() {
    if (player != null) {
      player.stop();
      player.release();
      player = null;
      audioManager.setStreamVolume(AudioManager.STREAM_ALARM, savedVolume, 0);
    }
  }
}
