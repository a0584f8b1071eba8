/*
 * A task's state with its summary counters and its list of error codes.
 */
package eu.jaldato.cloudserver.dto;

import eu.jaldato.cloudserver.enums.TaskStateType;

import java.util.List;

public class TaskStateDTO {

    public TaskStateType state;
    public TaskStateSummaryDTO summary;
    public List<TaskStateErrorCodeDTO> errorCodes;
}
