/*
 * Outward view of a task: its identifiers, type, service and feature, state, guest session
 * directory, forceFull flag, item and byte counters, progress, state summary and error codes, and
 * its creation and update times.
 */
package eu.jaldato.cloudserver.dto;

import eu.jaldato.cloudserver.enums.ServiceFeature;
import eu.jaldato.cloudserver.enums.TaskStateType;

import java.util.List;

public class TaskDTO {

    public String guid;
    public String contextGuid;
    public String agentGuid;
    public String type;
    public String service;
    public ServiceFeature feature;
    public TaskStateType state;
    public String guestSessionDir;
    public boolean forceFull;
    public long items;
    public long transferred;
    public TaskProgressDTO progress;
    public TaskStateSummaryDTO stateSummary;
    public List<TaskStateErrorCodeDTO> stateErrorCodes;
    public Long created;
    public Long updated;
}
