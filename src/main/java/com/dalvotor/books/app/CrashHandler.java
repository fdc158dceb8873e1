package com.dalvotor.books.app;

import android.os.Looper;
import android.os.Process;
import android.widget.Toast;

/**
 * Catches uncaught exceptions: tells the user the app is closing, waits the given time so the
 * message can be read, then hands the exception to the handler that was in place before (or ends
 * the process when there was none).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous;
    private final long delayMillis;

    private CrashHandler(Thread.UncaughtExceptionHandler previous, long delayMillis) {
        this.previous = previous;
        this.delayMillis = delayMillis;
    }

    public static void init(long delayMillis) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check a second init would wrap the handler in itself and show the message
        // twice.
        if (!(current instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(current, delayMillis));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        // The message gets its own thread with a Looper, because the crashing thread may be the
        // main one and is about to sleep.
        new Thread() {
            @Override
            public void run() {
                // A failure here must not come back to this handler and start another message.
                try {
                    Looper.prepare();
                    Toast.makeText(App.getInstance(), "很抱歉,程序出现异常,即将退出", Toast.LENGTH_LONG).show();
                    Looper.loop();
                } catch (Throwable ignored) {
                }
            }
        }.start();
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        } else {
            // With no earlier handler, end the process instead of running on after the crash.
            Process.killProcess(Process.myPid());
        }
    }
}
