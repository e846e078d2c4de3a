/*
 * Countdown that decrements a remaining-seconds value once per second on a java.util.Timer thread.
 * It reports each value to the listener from that thread and posts onMinute to the main looper at
 * every whole minute. start replaces any running timer, reset zeroes the count and installs a
 * fresh idle timer, and resume restarts from totalSeconds rather than from the remaining value.
 * The object's monitor is held while start, reset and each tick touch the timer and the counters.
 */
package app.tracking.countdown;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.ble2.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

public final class TimerCountdown implements Countdown {
    public final HandlerCountdown.TimerValueListener listener;
    public boolean running;
    public int remainingSeconds;
    public int totalSeconds;
    public Timer timer;

    @Override
    public int getSeconds() {
        return this.remainingSeconds;
    }

    @Override
    public synchronized void reset() {
        this.remainingSeconds = 0;
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
        }

        this.timer = new Timer();
        this.running = false;
    }

    @Override
    public void setSeconds(int totalSeconds, int remainingSeconds) {
        this.remainingSeconds = totalSeconds;
        this.totalSeconds = totalSeconds;
        this.listener.onTick(totalSeconds);
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void resume() {
        this.start(this.totalSeconds, this.totalSeconds);
    }

    @Override
    public synchronized void start(int remainingSeconds, int totalSeconds) {
        if (Log.isLoggable("CountdownTimer", Log.DEBUG)) {
            Log.d("CountdownTimer", "start countdown timer with time: " + totalSeconds + " sec.");
        }

        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
        }

        this.timer = new Timer();
        this.remainingSeconds = remainingSeconds;
        this.totalSeconds = totalSeconds;
        this.running = true;
        // Counts down once per second; every full minute is reported on the main thread
        final Timer ownTimer = this.timer;
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                final int seconds;
                synchronized (TimerCountdown.this) {
                    // A task from a replaced timer can still run once after cancel. Comparing
                    // against ownTimer makes such stale ticks return without touching the new
                    // countdown.
                    if (TimerCountdown.this.timer != ownTimer) {
                        return;
                    }
                    // Example: start(3, 3) reports 2 at once, then 1 and 0 one second apart, with
                    // onMinute at 0. The next tick finds 0, cancels the timer, clears running, and
                    // reports 0 and onMinute again.
                    if (TimerCountdown.this.remainingSeconds <= 0) {
                        ownTimer.cancel();
                        TimerCountdown.this.running = false;
                    } else {
                        --TimerCountdown.this.remainingSeconds;
                    }
                    seconds = TimerCountdown.this.remainingSeconds;
                }

                TimerCountdown.this.listener.onTick(seconds);
                if (seconds % 60 == 0) {
                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                        @Override
                        public final void run() {
                            TimerCountdown.this.listener.onMinute();
                        }
                    });
                }

            }
        }, 0L, 1000L);
    }

    public TimerCountdown(HandlerCountdown.TimerValueListener onTimerValueChangeListener) {
        this.listener = onTimerValueChangeListener;
    }
}
