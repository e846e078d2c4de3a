/*
 * Maps a stored DataAssignedTask to the domain AssignedTask and converts the text sideId to an
 * int; Integer.parseInt turns "4" into 4 and throws NumberFormatException on a null or non-numeric
 * sideId.
 */
package app.repository.mapper;

import io.lorsalin.timeflipapp_v2.data.model.DataAssignedTask;
import io.lorsalin.timeflipapp_v2.domain.models.AssignedTask;

public final class AssignedTaskMapper implements Mapper<DataAssignedTask, AssignedTask> {

    public static final AssignedTaskMapper INSTANCE = new AssignedTaskMapper();

    @Override
    public AssignedTask map(DataAssignedTask input) {
        return new AssignedTask(input.getMac(),
                Integer.parseInt(input.getSideId()),
                input.getTaskId(), input.getLocalTaskId());
    }
}
