/*
 * Serializable model of an hours-and-minutes picker seeded with a duration in seconds. Each
 * TimeInterval defines one wheel by min, max and step. getValues turns a wheel into labels and
 * getCount into its last index. getIndex maps the stored seconds to a minute index, and toSeconds
 * maps a pair of wheel indexes back to seconds. RemainingTimePicker overrides all four methods to
 * add a capped minute range.
 */
package app.duration.picker.model;

import app.cache.viewmodel.PickerUnit;

import io.lorsalin.timeflipapp_v2.data.model.TimeInterval;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public class TimePickerItem implements Serializable {

    /**
     * Duration the picker opens at, of which getIndex uses only the minute part.
     */
    public int seconds;
    public String title;
    public TimeInterval minutesInterval;
    public TimeInterval hoursInterval;

    public TimePickerItem(int seconds, String title, TimeInterval minutesTimeInterval, TimeInterval hoursTimeInterval) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(minutesTimeInterval, "minutesTimeInterval");
        Intrinsics.checkNotNullParameter(hoursTimeInterval, "hoursTimeInterval");
        this.seconds = seconds;
        this.title = title;
        this.minutesInterval = minutesTimeInterval;
        this.hoursInterval = hoursTimeInterval;
    }

    public int getCount(PickerUnit typeValue) {
        int min;
        TimeInterval interval;
        Intrinsics.checkNotNullParameter(typeValue, "typeValue");
        if (typeValue == PickerUnit.Hours) {
            min = this.hoursInterval.getMax() - this.hoursInterval.getMin();
            interval = this.hoursInterval;
        } else {
            min = this.minutesInterval.getMax() - this.minutesInterval.getMin();
            interval = this.minutesInterval;
        }
        // (max - min) / step is the highest index, so 0..59 step 1 gives 59, one fewer than the
        // labels getValues builds.
        return min / interval.getStep();
    }

    public int getIndex() {
        long secondsLong = this.seconds;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Takes the minutes past the whole hour: 3725 s is 62 min, minus 60 gives 2. That is index
        // 2 with step 1, or 0 with step 5 since the division truncates.
        return (int) (timeUnit.toMinutes(secondsLong) - (timeUnit.toHours(secondsLong) * 60)) / this.minutesInterval.getStep();
    }

    public String[] getValues(PickerUnit typeValues) {
        Intrinsics.checkNotNullParameter(typeValues, "typeValues");
        if (typeValues == PickerUnit.Hours) {
            int min = this.hoursInterval.getMin();
            int max = this.hoursInterval.getMax();
            int step = this.hoursInterval.getStep();
            int count = ((max - min) / step) + 1;
            String[] strArr = new String[count];
            for (int index = 0; index < count; index++) {
                strArr[index] = String.valueOf((index * step) + min);
            }
            return strArr;
        }
        int min2 = this.minutesInterval.getMin();
        int max2 = this.minutesInterval.getMax();
        int step2 = this.minutesInterval.getStep();
        int count2 = ((max2 - min2) / step2) + 1;
        String[] strArr2 = new String[count2];
        for (int index2 = 0; index2 < count2; index2++) {
            strArr2[index2] = String.valueOf((index2 * step2) + min2);
        }
        return strArr2;
    }

    public int toSeconds(int hourIndex, int minuteIndex) {
        int min = this.hoursInterval.getMin();
        int hoursSeconds = (this.hoursInterval.getStep() * hourIndex + min) * 3600;
        int min1 = this.minutesInterval.getMin();
        // Inverts the label formula. For example, hourIndex 2 and minuteIndex 6 on 0..23 step 1
        // and 0..55 step 5 give 2*3600 + 30*60 = 9000 seconds.
        return (this.minutesInterval.getStep() * minuteIndex + min1) * 60 + hoursSeconds;
    }
}
