/*
 * Converts tasks between the local DataTaskWithAssigned form and ApiDataTask. toApiTask flattens a
 * task and its optional assignment into one ApiDataTask, filling a missing key or id with -1 and
 * missing text fields with empty strings. toDataTask works the other way, but it drops the
 * assignment, leaves updatedAt null and derives the pomodoro flag from pomodoroTime. The two
 * methods are therefore not inverses, and a round trip can change pomodoro, key and sideId.
 */
package app.repository.mapper;

import io.lorsalin.timeflipapp_v2.data.model.DataAssignedTask;
import io.lorsalin.timeflipapp_v2.data.model.DataTask;
import io.lorsalin.timeflipapp_v2.data.model.DataTaskWithAssigned;
import io.lorsalin.timeflipapp_v2.data.model.api.ApiDataTask;
import io.lorsalin.timeflipapp_v2.domain.models.Currency;

public final class ApiTaskMapper {

    public static final ApiDataTask toApiTask(DataTaskWithAssigned input) {
        final Long taskKey = input.getTask().getKey();
        final long key = taskKey != null ? taskKey : -1;

        final Long taskId = input.getTask().getId();
        final long id = taskId != null ? taskId : -1;

        final String taskName = input.getTask().getName();
        final String name = taskName != null ? taskName : "";

        final String taskColor = input.getTask().getColor();
        final String color = taskColor != null ? taskColor : "";

        final String taskIcon = input.getTask().getIcon();
        final String icon = taskIcon != null ? taskIcon : "";

        final boolean billable = input.getTask().isBillable();
        final boolean pomodoro = input.getTask().isPomodoro();
        final boolean highPriority = input.getTask().isHighPriority();

        final String localId = input.getTask().getLocalId();
        final String tag = input.getTask().getTag();

        final Float hourlyRate = input.getTask().getHourlyRate();
        final Currency currency = input.getTask().getCurrency();

        final boolean synced = input.getTask().isSynced();

        final Integer pomodoroTime = input.getTask().getPomodoroTime();
        // shortValue keeps only the low 16 bits, so a time above 32767 wraps, for example 40000
        // becomes -25536; null stays null.
        final Short shortPomodoroTime = pomodoroTime != null ? pomodoroTime.shortValue() : null;

        DataAssignedTask assignedTask = input.getAssignedTask();
        Short sideId = null;
        // sideId is sent only when an assignment with a side exists; its string is parsed, so "3"
        // gives 3, and a non-numeric or out-of-range value throws NumberFormatException.
        if (assignedTask != null && assignedTask.getSideId() != null) {
            sideId = Short.parseShort(assignedTask.getSideId());
        }

        return new ApiDataTask(key, id, name, color, icon,
                billable, pomodoro, localId, highPriority, hourlyRate,
                currency, synced, shortPomodoroTime, sideId, tag);
    }

    public static final DataTask toDataTask(ApiDataTask input) {
        final Long id = input.getId();
        final String name = input.getName();
        final String color = input.getColor();
        final String icon = input.getIcon();
        final boolean billable = input.isBillable();
        // pomodoro is true only for a positive pomodoroTime: 25 gives true, while 0 or null gives
        // false.
        final boolean pomodoro = input.getPomodoroTime() == null ? false : input.getPomodoroTime() > 0;
        final String tag = input.getTag();
        final boolean highPriority = input.isHighPriority();
        final Float hourlyRate = input.getHourlyRate();
        final Currency currency = input.getCurrency();
        final boolean synced = input.isSynced();

        final Short pomodoroTimeShort =  input.getPomodoroTime();
        Integer pomodoroTime = pomodoroTimeShort != null ? pomodoroTimeShort.intValue() : null;

        // updatedAt is passed as null and key is never set, while localId is assigned separately
        // below.
        DataTask dataTask = new DataTask(id, name, color, icon, billable, pomodoro, tag,
                highPriority, hourlyRate, currency, synced, null, pomodoroTime);
        dataTask.setLocalId(input.getLocalId());
        return dataTask;
    }
}
