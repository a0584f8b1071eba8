/*
 * Manages backup tasks through their life: it creates them with a queued status for each site,
 * team or user, gives the oldest queued task to a polling agent, and records progress, counters
 * and final states. It also cancels tasks and deletes them along with their context's database
 * files. Task rows live in the database through TaskDAO. Tasks registered with addSyntheticTask
 * live only in memory and are found first by getTaskByGuid. State changes after creation go
 * through changeState, which persists the row, logs it, and on a finished state drops the
 * cancel-file watch and writes the progress and status logs.
 */
package eu.jaldato.cloudserver.service;

import static eu.jaldato.cloudserver.generated.mem.Tables.TASK;

import com.fasterxml.jackson.databind.ObjectMapper;

import eu.jaldato.cloudserver.dao.DAOManager;
import eu.jaldato.cloudserver.dao.TaskDAO;
import eu.jaldato.cloudserver.db.DBMetadata;
import eu.jaldato.cloudserver.db.DBObjects;
import eu.jaldato.cloudserver.dto.CreateTaskRequest;
import eu.jaldato.cloudserver.dto.ProgressRequest;
import eu.jaldato.cloudserver.dto.TaskDTO;
import eu.jaldato.cloudserver.dto.TaskProgressDTO;
import eu.jaldato.cloudserver.dto.TaskStateDTO;
import eu.jaldato.cloudserver.dto.TaskStateErrorCodeDTO;
import eu.jaldato.cloudserver.dto.TaskStateSummaryDTO;
import eu.jaldato.cloudserver.enums.TaskStateType;
import eu.jaldato.cloudserver.exception.ApiException;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.helper.Mapper;
import eu.jaldato.cloudserver.logger.ProgressLogger;
import eu.jaldato.cloudserver.logger.StatusLogger;
import eu.jaldato.cloudserver.logger.TaskStateLogger;
import eu.jaldato.cloudserver.watcher.TaskCancellationWatcher;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.ws.rs.core.Response;

import org.eclipse.microprofile.config.inject.ConfigProperty;

@ApplicationScoped
public class TaskService {

    /**
     * Read by delete to decide whether a context's database files go with its last task.
     */
    @ConfigProperty(name = "microserver.spp")
    Boolean isSPP;
    @Inject
    StatusLogger statusLogger;
    @Inject
    ObjectMapper objectMapper;
    @Inject
    TaskCancellationWatcher taskCancellationWatcher;
    @Inject
    ProtectedObjectService protectedObjectService;
    @Inject
    OptionalPropertiesService optionalPropertiesService;
    @Inject
    TaskStateLogger taskStateLogger;
    @Inject
    ProgressLogger progressLogger;
    @Inject
    UserService userService;

    @Inject
    ServiceService serviceService;
    @Inject
    TaskDAO taskDAO;
    @Inject
    SiteService siteService;
    @Inject
    GroupService groupService;
    @Inject
    DBObjects dbObjects;
    @Inject
    DBMetadata dbMetadata;
    @Inject
    DAOManager daoManager;
    @Inject
    Mapper mapper;
    @Inject
    ImportService importService;
    @Inject
    SPConfigService spConfigService;
    @Inject
    UnprotectedObjectService unprotectedObjectService;

    /**
     * Tasks kept only in memory, keyed by guid. getTaskByGuid checks them before the database, and
     * counter and lastReturnedGuid writes skip the database for them.
     */
    private final Map<String, Task> syntheticTasks = new ConcurrentHashMap<>();

    /**
     * Creates a QUEUED task with zeroed counters and a random UUID unless the request brings a
     * guid; a guid already taken gives 409. After the insert it asks importService for the task's
     * sites, teams or users and records a QUEUED status for each. On a runtime exception the row
     * is deleted and the exception rethrown, so getNextTask cannot hand out a half-built task.
     * Only then is the state logged and the guest-session directory watched.
     */
    public Task addTask(CreateTaskRequest request) {
        if (request.type == null) {
            throw new ApiException(Response.Status.BAD_REQUEST, "type is required");
        }
        String guid = request.guid == null ? UUID.randomUUID().toString() : request.guid;
        if (taskDAO.existsById(guid)) {
            throw new ApiException(Response.Status.CONFLICT, "Task " + guid + " already exists");
        }
        Task task = new Task();
        task.setGuid(guid);
        task.setContextGuid(request.contextGuid);
        task.setType(request.type);
        task.setFeature(request.feature == null ? null : request.feature.name());
        task.setService(serviceService.getService(request.feature));
        task.setState(TaskStateType.QUEUED.name());
        task.setGuestSessionDir(request.guestSessionDir);
        task.setForceFull(request.forceFull);
        task.setItems(0L);
        task.setTransferred(0L);
        task.setCreated(System.currentTimeMillis());
        taskDAO.insert(task);
        if (request.properties != null && !request.properties.isEmpty()) {
            updateTaskOptionalProperties(task, request.properties, false);
        }
        // String.valueOf turns a null service into "null", which takes the users branch, as in
        // updateItemStatus.
        String service = String.valueOf(task.getService());
        try {
            Stream<String> ids = service.equals("SHAREPOINT") ? importService.getSites(guid).stream().map(site -> site.id)
                    : service.equals("TEAMS") ? importService.getTeams(guid).stream().map(team -> team.id)
                    : importService.getUsers(guid).stream().map(user -> user.id);
            ids.forEach(id -> updateItemStatus(task, id, TaskStateType.QUEUED.name(), 0, 0));
        } catch (RuntimeException e) {
            taskDAO.delete(task);
            throw e;
        }
        taskStateLogger.log(task);
        taskCancellationWatcher.watch(task);
        return task;
    }

    public Task getTaskByGuid(String guid) {
        // A synthetic task wins over a stored one with the same guid. A null guid gives 404
        // without reaching the map, which rejects null keys.
        Task task = guid == null ? null : syntheticTasks.getOrDefault(guid, taskDAO.findById(guid));
        if (task == null) {
            throw new ApiException(Response.Status.NOT_FOUND, "Task " + guid + " not found");
        }
        return task;
    }

    public List<Task> getListByGuids(List<String> guids) {
        return taskDAO.fetchByGuid(guids.toArray(new String[0]));
    }

    public List<Task> getAllTasks() {
        return taskDAO.findAll();
    }

    public List<Task> findByGuestSessionDir(String dir) {
        return taskDAO.fetchByGuestSessionDir(dir);
    }

    /**
     * A task without a context guid forms its own context under its own guid; delete relies on
     * this to find the last task of a context.
     */
    public String getContextGuid(Task task) {
        return task.getContextGuid() != null ? task.getContextGuid() : task.getGuid();
    }

    /**
     * Synchronized so two agents polling at once cannot take the same queued task in this
     * instance. It picks the smallest created time (created 100 before 250), sets the agent guid,
     * and moves the task to RUNNING; changeState's row update also stores the agent guid. Returns
     * null when nothing is queued.
     */
    public synchronized TaskDTO getNextTask(String guid) {
        Task task = taskDAO.fetchByState(TaskStateType.QUEUED.name()).stream()
                .min(Comparator.comparing(Task::getCreated)).orElse(null);
        if (task == null) {
            return null;
        }
        task.setAgentGuid(guid);
        changeState(task, TaskStateType.RUNNING);
        return mapper.toDTO(task);
    }

    public List<String> getRunningTasks(String guid) {
        // Keeps only the agent's tasks whose state is exactly RUNNING.
        return taskDAO.fetchByAgentGuid(guid).stream().filter(task -> TaskStateType.RUNNING.name().equals(task.getState()))
                .map(Task::getGuid).collect(Collectors.toList());
    }

    /**
     * Replaces the progress JSON (percent, folder, database, time) and adds the reported items and
     * bytes to the counters. When a database is named, its per-item status gets the same counts.
     */
    public Task updateTaskProgress(String guid, ProgressRequest request) {
        Task task = getTaskByGuid(guid);
        throwIfIsFinished(task);
        TaskProgressDTO progress = new TaskProgressDTO();
        progress.percent = request.percent;
        progress.folder = request.folder;
        progress.database = request.database;
        progress.updated = System.currentTimeMillis();
        task.setProgress(objectMapper.valueToTree(progress).toString());
        // Writing only the progress column leaves the counters, which
        // incrementItemsAndTransferCounter changes as SQL increments, untouched.
        taskDAO.ctx().update(TASK).set(TASK.PROGRESS, task.getProgress()).where(TASK.GUID.eq(guid)).execute();
        incrementItemsAndTransferCounter(task, request.items, request.transferred);
        if (request.database != null) {
            updateItemStatus(task, request.database, request.databaseStatus, request.items, request.transferred);
        }
        return task;
    }

    /**
     * Counts one item with the given number of bytes.
     */
    public void incrementItemsAndTransferCounter(Task task, long transferred) {
        incrementItemsAndTransferCounter(task, 1, transferred);
    }

    /**
     * Adds to the in-memory task and, unless it is synthetic, to the row. The SQL adds the delta
     * to the stored column instead of writing the object's total, so a stale object does no harm:
     * with 10 items stored and an object loaded at 8, adding 2 stores 12.
     */
    public synchronized void incrementItemsAndTransferCounter(Task task, long items, long transferred) {
        task.setItems(task.getItems() + items);
        task.setTransferred(task.getTransferred() + transferred);
        task.setUpdated(System.currentTimeMillis());
        if (!syntheticTasks.containsKey(task.getGuid())) {
            taskDAO.ctx().update(TASK).set(TASK.ITEMS, TASK.ITEMS.plus(items)).set(TASK.TRANSFERRED, TASK.TRANSFERRED.plus(transferred))
                    .set(TASK.UPDATED, task.getUpdated())
                    .where(TASK.GUID.eq(task.getGuid())).execute();
        }
    }

    /**
     * Validation runs before the lookup, so a bad body gives 400 even for an unknown guid. Null
     * error codes clear the stored codes.
     */
    public Task updateTaskState(String guid, TaskStateDTO state) {
        validateTaskSummary(state);
        Task task = getTaskByGuid(guid);
        throwIfIsFinished(task);
        task.setStateSummary(objectMapper.valueToTree(state.summary).toString());
        task.setStateErrorCodes(state.errorCodes == null ? null : objectMapper.valueToTree(state.errorCodes).toString());
        TaskStateType type = state.state;
        // A reported SUCCESS becomes WARNING while any unprotected object is counted for the task,
        // for example a count of 3; other states pass through unchanged.
        if (type == TaskStateType.SUCCESS && unprotectedObjectService.count(task) > 0) {
            type = TaskStateType.WARNING;
        }
        changeState(task, type);
        return task;
    }

    /**
     * Gives 400 for a missing state, a finished state without a summary, or any negative
     * processed, failed, skipped or transferred count. An unfinished state may omit the summary.
     */
    public void validateTaskSummary(TaskStateDTO state) {
        if (state == null || state.state == null) {
            throw new ApiException(Response.Status.BAD_REQUEST, "state is required");
        }
        TaskStateSummaryDTO summary = state.summary;
        if (isFinished(state.state) && summary == null) {
            throw new ApiException(Response.Status.BAD_REQUEST, "A finished state needs a summary");
        }
        if (summary != null && Stream.of(summary.processed, summary.failed, summary.skipped, summary.transferred).anyMatch(n -> n < 0)) {
            throw new ApiException(Response.Status.BAD_REQUEST, "Summary counts must not be negative");
        }
    }

    public boolean isFinished(Task task) {
        // Enum.valueOf throws IllegalArgumentException for a stored state that is not a
        // TaskStateType name.
        return isFinished(TaskStateType.valueOf(task.getState()));
    }

    public boolean isFinished(TaskStateType type) {
        // Relies on enum declaration order: CANCELLED and every constant declared after it count
        // as finished.
        return type.compareTo(TaskStateType.CANCELLED) >= 0;
    }

    public void throwIfIsFinished(Task task) {
        if (isFinished(task)) {
            throw new ApiException(Response.Status.CONFLICT, "Task " + task.getGuid() + " is already finished");
        }
    }

    /**
     * True when there are no tasks, since allMatch on an empty stream is true.
     */
    public boolean allFinished() {
        return getAllTasks().stream().allMatch(this::isFinished);
    }

    public void cancelTask(Task task) {
        throwIfIsFinished(task);
        // A queued task has not been handed out by getNextTask, so it goes straight to CANCELLED;
        // any other unfinished task goes to CANCELLING.
        changeState(task, TaskStateType.QUEUED.name().equals(task.getState()) ? TaskStateType.CANCELLED : TaskStateType.CANCELLING);
    }

    public void convertToForceFullBackup(String guid) {
        Task task = getTaskByGuid(guid);
        throwIfIsFinished(task);
        task.setForceFull(true);
        taskDAO.update(task);
    }

    public void updateTaskOptionalProperties(Task task, Map<String, String> properties, boolean replace) {
        optionalPropertiesService.update(task, properties, replace);
    }

    /**
     * Synthetic tasks keep the value only in memory, as they have no row.
     */
    public void updateLastReturnedGuidForDeleted(String taskGuid, String lastReturnedGuid) {
        Task task = getTaskByGuid(taskGuid);
        task.setLastReturnedGuidForDeleted(lastReturnedGuid);
        if (!syntheticTasks.containsKey(taskGuid)) {
            taskDAO.update(task);
        }
    }

    /**
     * Only tasks that were found are processed, so unknown guids are skipped. Each task loses its
     * cancel-file watch, temp objects, users, sites, groups, storage configs and then its row.
     */
    public void delete(List<String> guids) {
        for (Task task : getListByGuids(guids)) {
            // Runs while the row still exists, so this task takes part in the watcher's
            // all-finished check for its directory.
            taskCancellationWatcher.unwatch(task);
            protectedObjectService.clearTemp(task);
            userService.delete(task);
            siteService.delete(task);
            groupService.delete(task);
            spConfigService.delete(task);
            taskDAO.delete(task);
            String contextGuid = getContextGuid(task);
            // Checked after the row is gone. With two tasks in context C, deleting the first keeps
            // the files; deleting the second closes the DAO and removes them.
            if (getAllTasks().stream().noneMatch(other -> getContextGuid(other).equals(contextGuid))) {
                // Closed before the files are removed, so nothing holds them open.
                daoManager.close(task);
                if (!isSPP) {
                    deleteDatabaseFiles(dbObjects.getDbFilePath(task), dbMetadata.getDbFilePath(task));
                }
            }
        }
    }

    public TaskProgressDTO unwrapTaskProgress(Task task) {
        return mapper.toProgress(task.getProgress());
    }

    public TaskStateSummaryDTO unwrapTaskStateSummary(Task task) {
        return mapper.toSummary(task.getStateSummary());
    }

    public List<TaskStateErrorCodeDTO> unwrapTaskStateErrorCodes(Task task) {
        return mapper.toErrorCodes(task.getStateErrorCodes());
    }

    /**
     * Served by getTaskByGuid and left out of counter writes until removeSyntheticTask.
     */
    public void addSyntheticTask(Task task) {
        syntheticTasks.put(task.getGuid(), task);
    }

    public void removeSyntheticTask(Task task) {
        syntheticTasks.remove(task.getGuid());
    }

    /**
     * Persists the whole row, including fields set just before the call such as the agent guid.
     * For a finished state, unwatch runs after the update, so the watcher's directory lookup
     * already sees this task as finished.
     */
    private void changeState(Task task, TaskStateType state) {
        task.setState(state.name());
        task.setUpdated(System.currentTimeMillis());
        taskDAO.update(task);
        taskStateLogger.log(task);
        if (isFinished(state)) {
            taskCancellationWatcher.unwatch(task);
            progressLogger.log(task);
            statusLogger.log(task);
        }
    }

    /**
     * SHAREPOINT goes to sites and TEAMS to groups; anything else, null included, goes to users.
     */
    private void updateItemStatus(Task task, String id, String status, long items, long transferred) {
        String service = String.valueOf(task.getService());
        if (service.equals("SHAREPOINT")) {
            siteService.updateStatus(task, id, status, items, transferred);
        } else if (service.equals("TEAMS")) {
            groupService.updateStatus(task, id, status, items, transferred);
        } else {
            userService.updateStatus(task, id, status, items, transferred);
        }
    }

    // SPP keeps a context's catalog for the restores of later jobs; otherwise the files go with the last task
    private void deleteDatabaseFiles(String... paths) {
        try {
            for (String path : paths) {
                // Each base path gets the .mv.db suffix; missing files are ignored.
                Files.deleteIfExists(Path.of(path + ".mv.db"));
            }
            // Files.deleteIfExists throws DirectoryNotEmptyException for a non-empty directory,
            // which surfaces here as UncheckedIOException.
            Files.deleteIfExists(Path.of(paths[0]).toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
