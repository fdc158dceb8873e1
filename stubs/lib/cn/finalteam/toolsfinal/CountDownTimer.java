// Stand-in for the unserved ToolsFinal library: CountDownTimer. Runs on android.os.CountDownTimer:
// onTick(long) every interval with the time left, onFinish() at the end, start() starts it.
package cn.finalteam.toolsfinal;

public abstract class CountDownTimer {
    private final android.os.CountDownTimer timer;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        timer = new android.os.CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CountDownTimer.this.onFinish();
            }
        };
    }

    /** On each tick, with the milliseconds left. */
    public abstract void onTick(long millisUntilFinished);

    /** When the time is up. */
    public abstract void onFinish();

    /** Starts the count-down. */
    public final void start() {
        timer.start();
    }
}
