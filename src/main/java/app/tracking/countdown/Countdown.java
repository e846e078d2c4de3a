/*
 * Contract implemented by HandlerCountdown, which counts up, and TimerCountdown, which counts
 * down, both in whole seconds.
 */
package app.tracking.countdown;

public interface Countdown {
    int getSeconds();

    boolean isRunning();

    void reset();

    void resume();

    void setSeconds(int seconds, int displayedSeconds);

    void start(int remainingSeconds, int totalSeconds);
}
