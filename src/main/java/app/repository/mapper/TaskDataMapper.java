/*
 * Converts between the stored DataTask and the domain Task. map fills a null key or id with -1 and
 * a null name, color or icon with an empty string, and copies the rest, including the pomodoro
 * flag, unchanged. toData copies the fields back but recomputes pomodoro from pomodoroTime, and it
 * sets key and localId after construction.
 */
package app.repository.mapper;

import io.lorsalin.timeflipapp_v2.data.model.DataTask;
import io.lorsalin.timeflipapp_v2.domain.models.Currency;
import io.lorsalin.timeflipapp_v2.domain.models.Task;

import java.util.Date;

public final class TaskDataMapper implements Mapper<DataTask, Task> {

    public static final TaskDataMapper INSTANCE = new TaskDataMapper();

    @Override public Task map(DataTask input) {
        final Long taskKey = input.getKey();
        // -1 marks a missing key or id, and toData writes such a key back as -1, not null.
        final long key = taskKey != null ? taskKey : -1;

        final Long taskId = input.getId();
        final long id = taskId != null ? taskId : -1;

        final String taskName = input.getName();
        final String name = taskName != null ? taskName : "";

        final String taskColor = input.getColor();
        final String color = taskColor != null ? taskColor : "";

        final String taskIcon = input.getIcon();
        final String icon = taskIcon != null ? taskIcon : "";

        return new Task(key, id, name, color, icon,
                input.isBillable(), input.isPomodoro(), input.isHighPriority(),
                input.getLocalId(), input.getTag(), input.getHourlyRate(),
                input.getCurrency(), input.isSynced(), input.getUpdatedAt(),
                input.getPomodoroTime());
    }

    public DataTask toData(Task input) {
        final Long id = input.getId();
        final String name = input.getName();
        final String color = input.getColor();
        final String icon = input.getIcon();
        final boolean billable = input.isBillable();
        // A Task whose pomodoro is true but whose pomodoroTime is null or 0 is stored with
        // pomodoro false; a pomodoroTime of 25 gives true.
        final boolean pomodoro = input.getPomodoroTime() != null &&  input.getPomodoroTime() > 0;
        final String tag = input.getTag();
        final boolean highPriority = input.isHighPriority();
        final Float hourlyRate = input.getHourlyRate();
        final Currency currency = input.getCurrency();
        final boolean synced = input.isSynced();
        final Date updatedAt = input.getUpdatedAt();
        final Integer pomodoroTime =  input.getPomodoroTime();

        DataTask dataTask = new DataTask(id, name, color, icon, billable, pomodoro, tag, highPriority, hourlyRate, currency,
                synced, updatedAt, pomodoroTime);
        dataTask.setKey(input.getKey());
        dataTask.setLocalId(input.getLocalId());
        return dataTask;
    }
}
