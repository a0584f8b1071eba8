/*
 * Keeps one synthetic task per websocket session and context guid, and the object services use
 * that task to read the context's catalog. execute parses a JSON message and passes it to run,
 * which gets or creates the task through task, then writes a JSON answer. close removes the
 * session's tasks from TaskService and closes the databases marked for them.
 */
package eu.jaldato.cloudserver.websocket.commands;

import eu.jaldato.cloudserver.db.DBObjects;
import eu.jaldato.cloudserver.enums.FilterObjects;
import eu.jaldato.cloudserver.enums.TaskStateType;
import eu.jaldato.cloudserver.exception.ApiException;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.helper.Mapper;
import eu.jaldato.cloudserver.service.ProtectedObjectService;
import eu.jaldato.cloudserver.service.SPConfigService;
import eu.jaldato.cloudserver.service.TaskService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.core.Response;

// runs the JSON commands of a websocket session on the catalog of a context, through a synthetic task per context
@Singleton
public class WebsocketCommandExecutorHelper {

    private final ProtectedObjectService protectedObjectService;
    private final SPConfigService spConfigService;
    private final DBObjects dbObjects;
    private final Mapper mapper;
    private final TaskService taskService;
    /**
     * Maps a session id to a map from context guid to synthetic task; both levels are concurrent,
     * so separate sessions can run commands at the same time.
     */
    private final Map<String, Map<String, Task>> sessions = new ConcurrentHashMap<>();
    /**
     * Holds the guids of synthetic tasks whose context had no entry in the DBObjects map when the
     * task was made; only those tasks get their database closed in close.
     */
    private final Map<String, Boolean> openedBySession = new ConcurrentHashMap<>();

    @Inject
    public WebsocketCommandExecutorHelper(ProtectedObjectService protectedObjectService, SPConfigService spConfigService, DBObjects dbObjects,
            Mapper mapper, TaskService taskService) {
        this.protectedObjectService = protectedObjectService;
        this.spConfigService = spConfigService;
        this.dbObjects = dbObjects;
        this.mapper = mapper;
        this.taskService = taskService;
    }

    public String execute(String sessionId, String message) {
        // Insertion order puts "command" before "result" or "error" in the JSON. If the message
        // cannot be parsed, the answer holds only error; if run fails, it holds command and error.
        // ApiException messages are passed bare, while other runtime exceptions appear as their
        // toString, class name included.
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            Map<String, Object> command = mapper.toMap(message);
            answer.put("command", command.get("command"));
            answer.put("result", run(sessionId, command));
        } catch (RuntimeException e) {
            answer.put("error", e instanceof ApiException ? e.getMessage() : String.valueOf(e));
        }
        return mapper.toJson(answer);
    }

    public void close(String sessionId) {
        Map<String, Task> tasks = sessions.remove(sessionId);
        if (tasks != null) {
            for (Task task : tasks.values()) {
                taskService.removeSyntheticTask(task);
                // remove returns a value only the first time, so each marked database is closed at
                // most once.
                if (openedBySession.remove(task.getGuid()) != null) {
                    dbObjects.close(task);
                }
            }
        }
    }

    private Object run(String sessionId, Map<String, Object> command) {
        Task task = task(sessionId, (String) command.get("contextGuid"));
        String guid = (String) command.get("guid");
        Timestamp at = command.get("at") == null ? null : new Timestamp(((Number) command.get("at")).longValue());
        switch (String.valueOf(command.get("command"))) {
            case "browse":
                // Without a guid, browsing starts at the root directory found for the empty path;
                // offset defaults to 0 and limit to 100.
                return protectedObjectService.listChildren(task, guid == null ? protectedObjectService.getRootDirectory(task, "").guid : guid,
                        null, at, false, FilterObjects.ALL, number(command, "offset", 0), number(command, "limit", 100));
            case "object":
                return protectedObjectService.getByGuid(task, guid, at);
            case "versions":
                return protectedObjectService.getAllVersions(task, guid);
            case "spconfigs":
                return mapper.toSPConfigDTOs(spConfigService.getByGuids(protectedObjectService.getAllUsedSPConfigs(task)));
            default:
                // A missing command becomes the string "null" and also ends up here.
                throw new ApiException(Response.Status.BAD_REQUEST, "Unknown command " + command.get("command"));
        }
    }

    private static long number(Map<String, Object> command, String name, long defaultValue) {
        // Any JSON number is accepted and cut to a long, so 2.7 becomes 2; a non-numeric value
        // throws ClassCastException, which execute reports as an error.
        return command.get(name) == null ? defaultValue : ((Number) command.get(name)).longValue();
    }

    private Task task(String sessionId, String contextGuid) {
        if (contextGuid == null) {
            throw new ApiException(Response.Status.BAD_REQUEST, "contextGuid is required");
        }
        // computeIfAbsent keeps at most one task per session and context. If the lambda throws, no
        // task is stored and the next command tries again, though the session's empty inner map
        // remains.
        return sessions.computeIfAbsent(sessionId, id -> new ConcurrentHashMap<>()).computeIfAbsent(contextGuid, guid -> {
            Task task = new Task();
            task.setGuid(UUID.randomUUID().toString());
            task.setContextGuid(guid);
            task.setType("BROWSE");
            task.setState(TaskStateType.RUNNING.name());
            task.setItems(0L);
            task.setTransferred(0L);
            // The database file is checked before the task is registered, so an unknown context
            // leaves no synthetic task in TaskService.
            if (!Files.exists(Path.of(dbObjects.getDbFilePath(task) + ".mv.db"))) {
                throw new ApiException(Response.Status.NOT_FOUND, "Unknown context " + guid);
            }
            if (!dbObjects.getMap().containsKey(guid)) {
                openedBySession.put(task.getGuid(), true);
            }
            taskService.addSyntheticTask(task);
            return task;
        });
    }
}
