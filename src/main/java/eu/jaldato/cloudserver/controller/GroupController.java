/*
 * Serves GET /tasks/{guid}/groups. ImportService supplies a task's group list, and withStatuses
 * then merges in each group's stored status and container guid. Statuses are loaded once per
 * request as a map keyed by group id, and every group DTO is updated in place.
 */
package eu.jaldato.cloudserver.controller;

import eu.jaldato.cloudserver.dto.GroupDTO;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.TaskGroup;
import eu.jaldato.cloudserver.helper.Mapper;
import eu.jaldato.cloudserver.service.GroupService;
import eu.jaldato.cloudserver.service.ImportService;
import eu.jaldato.cloudserver.service.TaskService;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/tasks/{guid}/groups")
@Produces(MediaType.APPLICATION_JSON)
public class GroupController {

    @Inject
    ImportService importService;
    @Inject
    TaskService taskService;
    @Inject
    GroupService groupService;
    @Inject
    Mapper mapper;

    @GET
    public List<GroupDTO> getGroups(@PathParam("guid") String guid) {
        return withStatuses(guid, importService.getGroups(guid));
    }

    /**
     * Mutates the given groups and returns that same list. The task is looked up once and reused
     * for both the status map and each container guid lookup.
     */
    protected List<GroupDTO> withStatuses(String guid, List<GroupDTO> groups) {
        Task task = taskService.getTaskByGuid(guid);
        Map<String, TaskGroup> statuses = groupService.getStatuses(task);
        for (GroupDTO group : groups) {
            // A group id with no stored status yields null from the map, and Mapper.update
            // receives that null as it is.
            mapper.update(group, statuses.get(group.id));
            group.containerGuid = groupService.findContainerGuid(task, group.id);
        }
        return groups;
    }
}
