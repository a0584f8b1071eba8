/*
 * Serves the /tasks REST resource as JSON. It creates, lists, fetches and deletes tasks, and it
 * lets agents ask for their next or running tasks. It also updates progress, state and optional
 * properties, and it cancels a task or forces a full backup. Agent-facing endpoints first record a
 * heartbeat from the Authorization header and use the returned agent's guid. Task records are
 * turned into TaskDTO through Mapper. Action endpoints answer with a one-entry message map built
 * from Messages.
 */
package eu.jaldato.cloudserver.controller;

import eu.jaldato.cloudserver.dto.BooleanDTO;
import eu.jaldato.cloudserver.dto.CreateTaskRequest;
import eu.jaldato.cloudserver.dto.ProgressRequest;
import eu.jaldato.cloudserver.dto.TaskDTO;
import eu.jaldato.cloudserver.dto.TaskStateDTO;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.helper.Mapper;
import eu.jaldato.cloudserver.helper.Messages;
import eu.jaldato.cloudserver.service.AgentService;
import eu.jaldato.cloudserver.service.TaskService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/tasks")
@Produces(MediaType.APPLICATION_JSON)
public class TaskController {

    @Inject
    TaskService taskService;
    @Inject
    AgentService agentService;
    @Inject
    Mapper mapper;
    @Inject
    Messages messages;

    @POST
    public Response addTask(CreateTaskRequest request) {
        // Answers with status 201 and the mapped new task as the body, rather than the default
        // 200.
        return Response.status(Response.Status.CREATED).entity(mapper.toDTO(taskService.addTask(request))).build();
    }

    @GET
    public List<TaskDTO> getTasks(@QueryParam("guid") List<String> guids) {
        // JAX-RS gives an empty list when no guid query parameter is present, which selects all
        // tasks. A request with ?guid=a&guid=b selects only those two.
        List<Task> tasks = guids.isEmpty() ? taskService.getAllTasks() : taskService.getListByGuids(guids);
        return tasks.stream().map(mapper::toDTO).collect(Collectors.toList());
    }

    @GET
    @Path("/{guid}")
    public TaskDTO getTask(@PathParam("guid") String guid) {
        return mapper.toDTO(taskService.getTaskByGuid(guid));
    }

    @GET
    @Path("/next")
    public Response getNextTask(@HeaderParam(HttpHeaders.AUTHORIZATION) String authorization) {
        // The heartbeat both records the agent and supplies its guid for choosing the next task. A
        // null result becomes 204 No Content, so an agent can tell that no task is waiting apart
        // from receiving an empty body.
        TaskDTO task = taskService.getNextTask(agentService.heartbeat(authorization).getGuid());
        return task == null ? Response.noContent().build() : Response.ok(task).build();
    }

    @GET
    @Path("/running")
    public List<String> getRunningTasks(@HeaderParam(HttpHeaders.AUTHORIZATION) String authorization) {
        // The heartbeat is recorded before the lookup, so polling this endpoint also keeps the
        // agent marked as seen.
        return taskService.getRunningTasks(agentService.heartbeat(authorization).getGuid());
    }

    @GET
    @Path("/finished")
    public BooleanDTO allFinished() {
        return new BooleanDTO(taskService.allFinished());
    }

    @PUT
    @Path("/{guid}/progress")
    public TaskDTO updateProgress(@PathParam("guid") String guid, ProgressRequest request) {
        return mapper.toDTO(taskService.updateTaskProgress(guid, request));
    }

    @PUT
    @Path("/{guid}/state")
    public TaskDTO updateState(@PathParam("guid") String guid, TaskStateDTO state) {
        return mapper.toDTO(taskService.updateTaskState(guid, state));
    }

    @POST
    @Path("/{guid}/cancel")
    public Map<String, String> cancel(@PathParam("guid") String guid) {
        // The task is looked up by guid first, and the record, not the guid, is passed to
        // cancelTask.
        taskService.cancelTask(taskService.getTaskByGuid(guid));
        return Map.of("message", messages.get("task.cancelled", guid));
    }

    @POST
    @Path("/{guid}/force-full")
    public Map<String, String> forceFull(@PathParam("guid") String guid) {
        taskService.convertToForceFullBackup(guid);
        return Map.of("message", messages.get("task.forceFull", guid));
    }

    @PUT
    @Path("/{guid}/properties")
    public Map<String, String> updateProperties(@PathParam("guid") String guid, @QueryParam("replace") boolean replace,
            Map<String, String> properties) {
        Task task = taskService.getTaskByGuid(guid);
        // The finished check runs before any property is written, so a finished task never has its
        // properties changed. When the replace query parameter is absent, it arrives as false
        // because it is a primitive boolean.
        taskService.throwIfIsFinished(task);
        taskService.updateTaskOptionalProperties(task, properties, replace);
        return Map.of("message", messages.get("task.propertiesUpdated", guid));
    }

    @DELETE
    public Map<String, String> delete(@QueryParam("guid") List<String> guids) {
        taskService.delete(guids);
        // The message counts the guids that were given, not rows confirmed deleted. With no guid
        // parameter the list is empty and the count is 0.
        return Map.of("message", messages.get("task.deleted", guids.size()));
    }
}
