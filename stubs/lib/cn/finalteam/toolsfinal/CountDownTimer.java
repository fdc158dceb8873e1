// Stand-in for the unserved ToolsFinal library: CountDownTimer, the real name of the timer b_2.
package cn.finalteam.toolsfinal;

public abstract class CountDownTimer extends b_2 {
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
