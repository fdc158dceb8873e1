/*
 * Plays one audio source at a time from start intents and reports its state on the default
 * EventBus as BookTag events. Callers go through play and stop, which send extras to handleIntent.
 * A play request either seeks the running player or tears it down and builds a new one that
 * prepares asynchronously. Once prepared, playback starts and a background HandlerThread posts
 * progress events about once a second until playback stops. The player, the progress thread and
 * currentSound are shared between handleIntent, the listeners and releasePlayer, which null the
 * fields they tear down.
 */
package com.dalvotor.books.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.dalvotor.books.event.BookTag;
import com.dalvotor.books.app.App;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class SoundService extends Service {

    /**
     * Created lazily in onPrepared and torn down by releasePlayer and onDestroy; progressHandler
     * is set and cleared together with this thread.
     */
    private HandlerThread progressThread;
    private Handler progressHandler;

    private MediaPlayer mediaPlayer;
    /**
     * Source last loaded for preparation; compared with the incoming sound to decide whether a
     * position request is a seek.
     */
    private String currentSound = "";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (progressThread != null) {
            // Queued progress ticks are dropped before the looper quits.
            progressHandler.removeCallbacksAndMessages(null);
            progressThread.quit();

            progressHandler = null;
            progressThread = null;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                EventBus.getDefault().post(BookTag.ofKindTwo(""));
            }

            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart(final Intent intent, int startId) {
        super.onStart(intent, startId);
        handleIntent(intent);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        handleIntent(intent);
        // START_STICKY_COMPATIBILITY lets the system recreate the service after it is killed
        // without promising to redeliver the intent; a null intent from such a restart is ignored
        // by handleIntent.
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * Reads extra_play, extra_sound and the optional extra_pos percentage. A play request without
     * a sound is dropped. A stop request goes through the shared steps and ends with releasePlayer
     * and a kind-two event carrying currentSound.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        boolean play = intent.getBooleanExtra("extra_play", false);
        final String sound = intent.getStringExtra("extra_sound");
        // A position for the sound that is playing seeks it, so that player is kept as it is.
        boolean seek = play && intent.hasExtra("extra_pos") && mediaPlayer != null && mediaPlayer.isPlaying()
                && TextUtils.equals(sound, currentSound);
        if (play) {
            if (TextUtils.isEmpty(sound)) {
                return;
            } else if (!seek) {
                // Releasing here leaves mediaPlayer null, so the block below builds a new player
                // whose listeners are bound to this request's sound.
                releasePlayer();
            }
        }

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(false);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes the player also call the completion listener, so an
                    // error posts kind two with the sound and then kind two with an empty string.
                    mp.reset();
                    EventBus.getDefault().post(BookTag.ofKindTwo(sound));
                    return false;
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    EventBus.getDefault().post(BookTag.ofKindOne(sound));
                    Log.e("batman", "mp duration: " + mp.getDuration());
                    if (progressThread == null){
                        progressThread = new HandlerThread("sound progress");
                        progressThread.start();
                        progressHandler = new Handler(progressThread.getLooper(), new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                // Progress is reported only while playing; after a pause,
                                // completion or release no message is rescheduled, so the loop
                                // stops.
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    if (msg.what == 1) {
                                        final int duration = mediaPlayer.getDuration();
                                        final int pos = mediaPlayer.getCurrentPosition();
                                        EventBus.getDefault().post(BookTag.ofKindThree(sound, duration, pos));
                                        scheduleProgressUpdate();
                                        Log.e("batman", "mPlayer duration: " + duration + ", pos: " + pos);
                                    }
                                }
                                return false;
                            }
                        });
                        scheduleProgressUpdate();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    EventBus.getDefault().post(BookTag.ofKindTwo(""));
                }
            });
        } else if (!seek) {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
            } catch (Exception ex) {
                Logger.e(ex, "test");
            }
        }

        if (play) {
            if (!TextUtils.isEmpty(sound)) {
                // Only a seek reaches this point with a playing player, since every other play
                // request arrives with a freshly built one.
                if (mediaPlayer.isPlaying()) {
                    if (sound.equals(currentSound)) {
                        if (intent.hasExtra("extra_pos")) {
                            int percent = intent.getIntExtra("extra_pos", -1);
                            if (percent != -1) {
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    // Converts the percentage to milliseconds: 25 on a 200000 ms
                                    // track gives 25 × 200000.0 / 100 = 50000.
                                    float f = percent * (mediaPlayer.getDuration() * 1.0f) / 100;
                                    mediaPlayer.seekTo((int) f);
                                }
                                currentSound = sound;
                            }
                            // A seek request returns without re-preparing, whether or not the
                            // percentage was usable.
                            return;
                        }
                    } else {
                        currentSound = "";
                        mediaPlayer.stop();
                    }
                }
                try {
                    // Set before preparation, so a later request for the same source with
                    // extra_pos is treated as a seek.
                    currentSound = sound;
                    mediaPlayer.setDataSource(sound);
                    // prepareAsync returns at once and playback starts in onPrepared; exceptions
                    // from setting the source are printed, and the kind-one event below is still
                    // posted.
                    mediaPlayer.prepareAsync();
                } catch (IOException | IllegalArgumentException | SecurityException | IllegalStateException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(BookTag.ofKindOne(currentSound));
            }
        } else {
            // Stop path: the player and progress thread are released and the stopped source is
            // announced.
            releasePlayer();
            EventBus.getDefault().post(BookTag.ofKindTwo(currentSound));
        }
    }

    public static void play(String sound) {
        Intent intent = new Intent(App.getInstance(), SoundService.class);
        intent.putExtra("extra_play", true);
        intent.putExtra("extra_sound", sound);
        App.getInstance().startService(intent);
    }

    private void releasePlayer() {
        if (progressThread != null) {
            progressHandler.removeCallbacksAndMessages(null);
            progressThread.quit();
            progressHandler = null;
            progressThread = null;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Aligns ticks to whole seconds of uptime instead of adding a fixed delay: at uptime 12345 ms
     * the remainder is 345, so the target is 12345 + 655 = 13000; at exactly 13000 the target is
     * 14000, a full interval later.
     */
    private void scheduleProgressUpdate() {
        long updateInterval = 1000L;
        long now = SystemClock.uptimeMillis();
        long target = now + (updateInterval - now % updateInterval);
        progressHandler.sendEmptyMessageAtTime(1, target);
    }

    public static void stop(String sound) {
        Intent intent = new Intent(App.getInstance(), SoundService.class);
        intent.putExtra("extra_play", false);
        intent.putExtra("extra_sound", sound);
        App.getInstance().startService(intent);
    }
}
