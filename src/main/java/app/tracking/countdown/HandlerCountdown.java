/*
 * Stopwatch that counts up in whole seconds on the Handler's thread and reports each value, plus
 * every whole minute, to a TimerValueListener. start sets the base value and posts tickRunnable,
 * which reposts itself every second. reset removes that runnable, and resume restarts from the
 * current total. getSeconds and each tick report baseSeconds plus elapsedSeconds.
 */
package app.tracking.countdown;

import android.os.Handler;

import app.ble2.AppUtils;

public final class HandlerCountdown implements Countdown {
    public final TimerValueListener listener;
    public boolean running;
    public int elapsedSeconds;
    public int baseSeconds;
    public Handler handler;
    public Runnable tickRunnable;

    @Override
    public int getSeconds() {
        return this.baseSeconds + this.elapsedSeconds;
    }

    @Override
    public void setSeconds(int totalSeconds, int remainingSeconds) {
        this.baseSeconds = totalSeconds;
        this.elapsedSeconds = 0;
        this.listener.onTick(remainingSeconds + this.elapsedSeconds);
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void reset() {
        this.handler.removeCallbacks(this.tickRunnable);
        this.running = false;
    }

    @Override
    public void resume() {
        this.start(this.getSeconds(), this.getSeconds());
    }

    @Override
    public void start(int remainingSeconds, int totalSeconds) {
        this.handler.removeCallbacks(this.tickRunnable);
        this.baseSeconds = 0;
        this.elapsedSeconds = 0;
        this.baseSeconds = totalSeconds;
        this.handler.post(this.tickRunnable);
        this.running = true;
    }

    public HandlerCountdown(TimerValueListener onTimerValueChangeListener) {
        this.listener = onTimerValueChangeListener;
        // The no-argument Handler binds to the looper of the constructing thread, so the object
        // must be built on a thread that has a looper, such as the main thread.
        this.handler = new Handler();
        // Counts up once per second; every full minute is reported as well
        this.tickRunnable = new Runnable() {
            @Override
            public void run() {
                HandlerCountdown.this.handler.postDelayed(this, 1000L);
                int current = HandlerCountdown.this.baseSeconds + HandlerCountdown.this.elapsedSeconds;
                HandlerCountdown.this.listener.onTick(current);
                // Example: start(x, 90) reports 90 at once, then 91, 92 and so on one second
                // apart; when 120 is reached onMinute fires as well.
                if (current % 60 == 0) {
                    HandlerCountdown.this.listener.onMinute();
                }

                ++HandlerCountdown.this.elapsedSeconds;
            }
        };
    }

    public interface TimerValueListener {
        void onMinute();

        void onTick(int seconds);
    }
}
