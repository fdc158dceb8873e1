// Stand-in for the unserved ToolsFinal library: its count-down timer (obfuscated name b, the callers'
// b_2; CountDownTimer is the same class under its real name). Runs on android.os.CountDownTimer:
// a(long) every interval with the time left, b() at the end, a() starts it.
package cn.finalteam.toolsfinal;

public abstract class b_2 {
    private final android.os.CountDownTimer timer;

    public b_2(long millisInFuture, long countDownInterval) {
        timer = new android.os.CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                a(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                b();
            }
        };
    }

    /** On each tick, with the milliseconds left. */
    public abstract void a(long millisUntilFinished);

    /** When the time is up. */
    public abstract void b();

    /** Starts the count-down. */
    public final void a() {
        timer.start();
    }
}
