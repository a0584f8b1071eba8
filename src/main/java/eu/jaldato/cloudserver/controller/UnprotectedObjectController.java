/*
 * REST endpoints under a task for adding, listing, counting and deleting its unprotected objects.
 * Every handler resolves the task from the path guid through TaskService and then calls
 * UnprotectedObjectService with that task. Only add touches AgentService: it records a heartbeat
 * from the Authorization header and calls throwIfIsFinished before writing.
 */
package eu.jaldato.cloudserver.controller;

import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.generated.objects.tables.pojos.UnprotectedObject;
import eu.jaldato.cloudserver.service.AgentService;
import eu.jaldato.cloudserver.service.TaskService;
import eu.jaldato.cloudserver.service.UnprotectedObjectService;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

@Path("/tasks/{taskGuid}/unprotected")
@Produces(MediaType.APPLICATION_JSON)
public class UnprotectedObjectController {

    @Inject
    TaskService taskService;
    @Inject
    UnprotectedObjectService unprotectedObjectService;
    @Inject
    AgentService agentService;

    /**
     * The order matters: the heartbeat is recorded before the task lookup, so it still happens
     * when the lookup or the finished check throws.
     */
    @POST
    public void add(@PathParam("taskGuid") String taskGuid, @HeaderParam(HttpHeaders.AUTHORIZATION) String authorization,
            List<UnprotectedObject> objects) {
        agentService.heartbeatIfPresent(authorization);
        Task task = taskService.getTaskByGuid(taskGuid);
        taskService.throwIfIsFinished(task);
        unprotectedObjectService.add(task, objects);
    }

    /**
     * Absent offset and limit become 0 and 100. For example, ?type=A&type=B&limit=10 reaches the
     * service as the array {"A","B"} with offset 0 and limit 10. Without any type parameter the
     * array is empty.
     */
    @GET
    public List<UnprotectedObject> list(@PathParam("taskGuid") String taskGuid, @QueryParam("type") List<String> types,
            @QueryParam("offset") @DefaultValue("0") int offset, @QueryParam("limit") @DefaultValue("100") int limit) {
        return unprotectedObjectService.getByTypes(taskService.getTaskByGuid(taskGuid), types.toArray(new String[0]), offset, limit);
    }

    /**
     * Wraps the single number in a one-entry map, so the response is a JSON object such as
     * {"count": 42}.
     */
    @GET
    @Path("/count")
    public Map<String, Long> count(@PathParam("taskGuid") String taskGuid) {
        return Map.of("count", unprotectedObjectService.count(taskService.getTaskByGuid(taskGuid)));
    }

    /**
     * Deletes one object, picked by its guid, within the resolved task.
     */
    @DELETE
    @Path("/{guid}")
    public void delete(@PathParam("taskGuid") String taskGuid, @PathParam("guid") String guid) {
        unprotectedObjectService.delete(taskService.getTaskByGuid(taskGuid), guid);
    }

    /**
     * Uses the same DELETE path without a guid and takes the objects from the request body.
     * Neither delete calls throwIfIsFinished, unlike add.
     */
    @DELETE
    public void delete(@PathParam("taskGuid") String taskGuid, List<UnprotectedObject> objects) {
        unprotectedObjectService.delete(taskService.getTaskByGuid(taskGuid), objects);
    }
}
