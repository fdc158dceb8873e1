/*
 * Background music player driven by broadcasts. ControlReceiver takes commands under the action
 * server_receiver, where the integer extra server_signal selects stop, report, set-URL or toggle.
 * The service answers with an activity_receiver broadcast whose bundle holds the state code,
 * current music and current URL. playbackState tracks 1 playing, 2 paused and 3 stopped for the
 * single MediaPlayer, and a timer thread repeats the broadcast each second while playing. A
 * partial wake lock is held from onCreate to onDestroy, and audio focus loss or audio becoming
 * noisy pauses playback.
 */
package com.dalvotor.books.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.dalvotor.books.bean.Music;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MusicServer extends Service {

    private MediaPlayer mediaPlayer;
    private Music currentMusic;
    private String currentUrl = "";
    private int playbackState = 3;//当前播放状态 1: 播放, 2: 暂停, 3: 停止
    private PowerManager.WakeLock wakeLock;
    private Timer progressTimer;
    /**
     * Reused for every broadcast; fillStateBundle clears and refills it each time.
     */
    private Bundle stateBundle;
    private ControlReceiver controlReceiver;
    AudioFocusListener audioFocusListener;
    private AudioManager audioManager;

    /**
     * Scheduled once with no delay, so run never returns: it loops on the timer's thread, sleeping
     * a second and broadcasting state while the player is playing.
     */
    class ProgressTicker extends TimerTask {
        public void run() {
            while (true) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(isPlaying())
                    broadcastState();
            }
        }
    }

    class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        public void onAudioFocusChange(int focusChange) {
            // Only permanent loss is handled. Transient loss and regained focus leave playback
            // unchanged, so playback does not resume by itself.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    // Pause playback
                    if (isPlaying()) {
                        playbackState = 2;
                        mediaPlayer.pause();
                        broadcastState();
                    }
                    break;
            }
        }
    }

    private boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Completion sets state 3, so the next toggle prepares the URL again; the prepared listener
     * starts the player once its source is prepared.
     */
    private void attachPlayerListeners() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playbackState = 3;
                broadcastState();
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        acquireWakeLock();
        controlReceiver = new ControlReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("server_receiver");
        filter.addAction("server_receiver_notice");
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(controlReceiver, filter);

        stateBundle = new Bundle();

        // The one MediaPlayer lives for the whole service; sources are switched with reset rather
        // than by creating new players.
        mediaPlayer = new MediaPlayer();

        progressTimer = new Timer();
        // A delay of 0 runs ProgressTicker once, and its own loop supplies the repetition.
        progressTimer.schedule(new ProgressTicker(), 0);

        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioFocusListener = new AudioFocusListener();

        attachPlayerListeners();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command only reports the current state.
        broadcastState();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        releaseWakeLock();
        progressTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (controlReceiver != null) {
            unregisterReceiver(controlReceiver);
        }
        // Gives up the focus requested in startPlayback and togglePlayback.
        audioManager.abandonAudioFocus(audioFocusListener);
        super.onDestroy();
    }

    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            // PARTIAL_WAKE_LOCK keeps the CPU running with the screen off, so playback and the
            // ticker thread continue.
            wakeLock = powerManager.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.PARTIAL_WAKE_LOCK, "");
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    private void fillStateBundle() {
        stateBundle.clear();
        // Every broadcast carries activity_signal 4 and the state code 1, 2 or 3.
        stateBundle.putInt("activity_signal", 4);
        stateBundle.putInt("music_state", playbackState);
        stateBundle.putSerializable("current_music", currentMusic);
        stateBundle.putSerializable("current_url", currentUrl);
    }

    /**
     * 在播放状态改变时发送该广播
     */
    private void broadcastState() {
        fillStateBundle();
        Intent intent = new Intent();
        intent.setAction("activity_receiver");
        if (stateBundle != null) {
            intent.putExtras(stateBundle);
        }
        sendBroadcast(intent);
    }

    /**
     * Runs only when focus is granted. reset returns the player to idle; then setDataSource and
     * the blocking prepare run on a new thread, so the caller's thread doesn't wait. The state
     * becomes 1 and is broadcast only after prepare succeeds; on failure it stays as it was.
     */
    private void startPlayback() {
        int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mediaPlayer.reset();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mediaPlayer.setDataSource(currentUrl);
                        mediaPlayer.prepare();
                        playbackState = 1;
                        broadcastState();
                    } catch (IOException e) {
                        Logger.d("url:" + currentUrl);
                        e.printStackTrace();
                    } catch (IllegalStateException e) {

                    }
                }
            }).start();
        }
    }

    /**
     * Sets state 3 before stopping; a stopped MediaPlayer must be reset before it plays again,
     * which startPlayback does.
     */
    private void stopPlayback() {
        playbackState = 3;
        mediaPlayer.stop();
    }

    /**
     * With focus granted, state 1 pauses to 2 and state 2 resumes to 1, each broadcast at once.
     * State 3 starts a fresh preparation of currentUrl, whose broadcast comes later from the
     * worker thread. Without focus nothing changes.
     */
    private void togglePlayback() {
        Logger.e("updateMusicState");
        int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Logger.e("updateMusicState true");
            switch (playbackState) {
                case 1:
                    Logger.e("PLAY");
                    mediaPlayer.pause();
                    playbackState = 2;
                    broadcastState();
                    break;
                case 2:
                    Logger.e("PAUSE");
                    mediaPlayer.start();
                    playbackState = 1;
                    broadcastState();
                    break;
                case 3:
                    Logger.e("STOP");
                    startPlayback();
                    break;
            }
        }
    }

    private void refreshState() {
        broadcastState();
    }

    class ControlReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "server_receiver":
                    Logger.e("MusiceServer receiver:" + intent.getAction());
                    // A missing extra yields -1, which reaches the default branch.
                    int state = intent.getIntExtra("server_signal", -1);
                    switch (state) {
                        case 9:
                            Logger.e("STOP_PLAY_MUSIC");
                            stopPlayback();
                            break;

                        case 4:
                            Logger.e("UPDATE_PLAY_ACTIVITY");
                            broadcastState();
                            break;

                        // Stores a non-empty URL and reports state, but does not start playback.
                        case 7: {
                            Logger.e("UPDATE_MUSCI_PLAY_MODE");
                            String url = intent.getStringExtra("url");
                            Logger.e("MusiceServer receiver url:" + url);
                            if (!TextUtils.isEmpty(url)) {
                                currentUrl = url;
                            }
                            refreshState();
                            break;
                        }

                        case 6: {
                            String url = intent.getStringExtra("url");
                            Logger.e("MusiceServer receiver UPDATE_MUSIC_STATE url:" + url);
                            if (!TextUtils.isEmpty(url)) {
                                // A different URL, ignoring case, while playing or paused stops
                                // the player first, so the toggle below sees state 3 and prepares
                                // the new one. Example: A is playing and B arrives, so the player
                                // stops, currentUrl becomes B and startPlayback runs. Receiving A
                                // again while it plays pauses it instead.
                                if (!url.equalsIgnoreCase(currentUrl) && playbackState != 3) {
                                    stopPlayback();
                                }
                                currentUrl = url;
                            }
                            togglePlayback();
                            break;
                        }
                        default:
                            Logger.e("ServiceReceiver default");
                            break;
                    }

                    break;
                // The notice sound is played only when music isn't playing, so it never cuts into
                // a track.
                case "server_receiver_notice": {
                    if (!isPlaying()) {
                        playNotice();
                    }
                    break;
                }
                // The system sends this when audio output is about to become noisy, such as
                // headphones being unplugged; playback is paused and reported.
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    if (isPlaying()) {
                        mediaPlayer.pause();
                        playbackState = 2;
                        broadcastState();
                    }
                    break;
            }
        }
    }

    /**
     * Replaces the current source with the notice.mp3 asset. It resets and prepares but does not
     * call start itself, and leaves playbackState unchanged.
     */
    public void playNotice() {
        try {
            mediaPlayer.reset();
            AssetFileDescriptor afd = getAssets().openFd("notice.mp3");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
