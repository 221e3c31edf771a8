package com.calveria.shalomlivetv.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.io.IOException;

/**
 * Plays the audio stream from start until the service is stopped.
 */
public class MyMediaPlayerService extends Service implements MediaPlayer.OnPreparedListener {

    /** The live audio stream that Listen plays. */
    public static final String STREAM_URL = "http://stream-global.example/live/audio.mp3";

    /** True while the service holds a player, read by Listen_Main for its button. */
    public static boolean playing = false;

    MediaPlayer mediaPlayer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            try {
                mediaPlayer.setDataSource(STREAM_URL);
                mediaPlayer.prepareAsync();
                playing = true;
            } catch (IOException e) {
                e.printStackTrace();
                stopSelf();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
