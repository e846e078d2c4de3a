/*
 * Hours-and-minutes picker model whose wheels are capped so the chosen duration stays within
 * limitSeconds, given the seconds already set. The constructor splits both seconds and the
 * leftover time into hour and minute parts. From these it narrows the hour interval and builds a
 * second, tighter minute interval. The useRemainingMinutes flag then decides, in getCount,
 * getIndex, getValues and toSeconds, whether the minute wheel uses that tighter interval or the
 * full 0..59 one from TimePickerItem.
 */
package app.duration.picker.model;

import app.cache.viewmodel.PickerUnit;

import io.lorsalin.timeflipapp_v2.data.model.TimeInterval;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class RemainingTimePicker extends TimePickerItem {

    /**
     * True means the minute wheel uses remainingMinutesInterval. It is set by the constructor and
     * by setLastHour.
     */
    public boolean useRemainingMinutes;
    /**
     * Placeholder 0..0 range that the constructor replaces.
     */
    public TimeInterval remainingMinutesInterval = new TimeInterval(0, 0, 1);
    public final int limitSeconds;

    public RemainingTimePicker(int limitSeconds, int seconds, String title) {
        super(seconds, title, new TimeInterval(0, 59, 1), new TimeInterval(0, 23, 1));
        Intrinsics.checkNotNullParameter(title, "title");
        this.limitSeconds = limitSeconds;
        long secondsLong = seconds;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        int hours = (int) timeUnit.toHours(secondsLong);
        long toMinutes = timeUnit.toMinutes(secondsLong);
        long toHours = timeUnit.toHours(secondsLong);
        long minutesPerHour = 60;
        int minutes = (int) (toMinutes - (toHours * minutesPerHour));
        // Worked example: limitSeconds 86400 and seconds 12000 (3 h 20 min) leave 74400 s, which
        // is 20 h 40 min. So hoursLeft is 3 and minutesLeft is 19, the hour wheel becomes 0..3 and
        // the capped minute wheel 0..19. Since hours equals the hour max, the flag starts true.
        long remaining = limitSeconds - seconds;
        int remainingHours = (int) timeUnit.toHours(remaining);
        int remainingMinutes = (int) (timeUnit.toMinutes(remaining) - (timeUnit.toHours(remaining) * minutesPerHour));
        // Narrow the hour and minute ranges to the time left before the limit.
        int hoursLeft = 23 - remainingHours;
        int minutesLeft = 59 - remainingMinutes;
        int maxHours = hoursLeft;
        // When the remaining time is 23 h or more, hoursLeft is zero or negative and the cap falls
        // back to the hour part of seconds. For example, seconds 0 gives a single hour value, 0.
        if (maxHours <= 0) {
            maxHours = hours;
        }
        TimeInterval interval = new TimeInterval(0, maxHours, 1);
        Intrinsics.checkNotNullParameter(interval, "<set-?>");
        this.hoursInterval = interval;
        int maxMinutes = minutesLeft;
        // Same fallback for minutes: a remaining minute part of 59 gives minutesLeft 0, so the cap
        // becomes the minute part of seconds.
        if (maxMinutes <= 0) {
            maxMinutes = minutes;
        }
        this.remainingMinutesInterval = new TimeInterval(0, maxMinutes, 1);
        // The capped minute wheel applies when the current hour is the top of the hour range, or
        // when both hoursLeft and the current hour are zero.
        this.useRemainingMinutes = (hoursLeft == 0 && hours == 0) || hours == this.hoursInterval.getMax();
    }

    /** useRemainingMinutes under the name AdaptiveTimePicker reads and sets (isLastHour). */
    public boolean isLastHour() {
        return this.useRemainingMinutes;
    }

    /**
     * Changing the flag switches which minute interval the overridden methods use, and nothing in
     * this class recomputes it when the hour selection changes.
     */
    public void setLastHour(boolean lastHour) {
        this.useRemainingMinutes = lastHour;
    }

    @Override // app.duration.picker.model.TimePickerItem
    public int getCount(PickerUnit typeValue) {
        int min;
        TimeInterval interval;
        Intrinsics.checkNotNullParameter(typeValue, "typeValue");
        if (typeValue == PickerUnit.Hours) {
            // The result is (max - min) / step, which is the last index rather than the label
            // count. For example, 0..19 step 1 gives 19, while getValues returns 20 entries.
            min = this.hoursInterval.getMax() - this.hoursInterval.getMin();
            interval = this.hoursInterval;
        } else if (this.useRemainingMinutes) {
            min = this.remainingMinutesInterval.getMax() - this.remainingMinutesInterval.getMin();
            interval = this.remainingMinutesInterval;
        } else {
            min = this.minutesInterval.getMax() - this.minutesInterval.getMin();
            interval = this.minutesInterval;
        }
        return min / interval.getStep();
    }

    @Override // app.duration.picker.model.TimePickerItem
    public int getIndex() {
        long secondsLong = this.seconds;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        int minutes = (int) (timeUnit.toMinutes(secondsLong) - (timeUnit.toHours(secondsLong) * 60));
        if (!this.useRemainingMinutes) {
            return minutes / this.minutesInterval.getStep();
        }
        // With the capped wheel the index is clamped to the cap's max, so a stored 45 minutes
        // against a 0..19 range yields 19. The full wheel uses minutes / step without clamping.
        if (minutes >= this.remainingMinutesInterval.getMax()) {
            return this.remainingMinutesInterval.getMax();
        }
        return minutes / this.remainingMinutesInterval.getStep();
    }

    @Override // app.duration.picker.model.TimePickerItem
    public String[] getValues(PickerUnit typeValues) {
        Intrinsics.checkNotNullParameter(typeValues, "typeValues");
        if (typeValues == PickerUnit.Hours) {
            int min = this.hoursInterval.getMin();
            int max = this.hoursInterval.getMax();
            int step = this.hoursInterval.getStep();
            // Labels run min, min + step and so on, stopping at the last step not above max.
            // Integer division drops a partial step, so 0..19 step 5 yields 0, 5, 10, 15.
            int count = ((max - min) / step) + 1;
            String[] strArr = new String[count];
            for (int index = 0; index < count; index++) {
                strArr[index] = String.valueOf((index * step) + min);
            }
            return strArr;
        } else if (this.useRemainingMinutes) {
            int min2 = this.remainingMinutesInterval.getMin();
            int max2 = this.remainingMinutesInterval.getMax();
            int step2 = this.remainingMinutesInterval.getStep();
            int count2 = ((max2 - min2) / step2) + 1;
            String[] strArr2 = new String[count2];
            for (int index2 = 0; index2 < count2; index2++) {
                strArr2[index2] = String.valueOf((index2 * step2) + min2);
            }
            return strArr2;
        } else {
            int min3 = this.minutesInterval.getMin();
            int max3 = this.minutesInterval.getMax();
            int step3 = this.minutesInterval.getStep();
            int count3 = ((max3 - min3) / step3) + 1;
            String[] strArr3 = new String[count3];
            for (int index3 = 0; index3 < count3; index3++) {
                strArr3[index3] = String.valueOf((index3 * step3) + min3);
            }
            return strArr3;
        }
    }

    @Override // app.duration.picker.model.TimePickerItem
    public int toSeconds(int hourIndex, int minuteIndex) {
        int hoursSeconds;
        int min;
        TimeInterval interval;
        if (this.useRemainingMinutes) {
            hoursSeconds = (this.hoursInterval.getStep() * hourIndex + this.hoursInterval.getMin()) * 3600;
            min = this.remainingMinutesInterval.getMin();
            interval = this.remainingMinutesInterval;
        } else {
            hoursSeconds = (this.hoursInterval.getStep() * hourIndex + this.hoursInterval.getMin()) * 3600;
            min = this.minutesInterval.getMin();
            interval = this.minutesInterval;
        }
        // The minute seconds come from whichever minute interval the flag selects, added to the
        // hour seconds. For example, hourIndex 3 and minuteIndex 19 with step 1 and min 0 give
        // 3*3600 + 19*60 = 11940.
        return (interval.getStep() * minuteIndex + min) * 60 + hoursSeconds;
    }
}
