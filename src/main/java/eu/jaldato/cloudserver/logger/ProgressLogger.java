/*
 * Writes the progress of running tasks to the log at up to three levels, each switched on by its
 * own configuration flag. log() fetches every task whose stored state is RUNNING and logs each
 * one. log(task) reads the task's progress through TaskService and its per-database rows through
 * UserDAO.
 */
package eu.jaldato.cloudserver.logger;

import com.fasterxml.jackson.databind.ObjectMapper;

import eu.jaldato.cloudserver.dao.TaskDAO;
import eu.jaldato.cloudserver.dao.UserDAO;
import eu.jaldato.cloudserver.dto.TaskProgressDTO;
import eu.jaldato.cloudserver.enums.TaskStateType;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.TaskUser;
import eu.jaldato.cloudserver.service.TaskService;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.jboss.logging.Logger;

@Singleton
public class ProgressLogger {

    private static final Logger LOG = Logger.getLogger(ProgressLogger.class);

    @ConfigProperty(name = "microserver.progresslog.instanceLevelProgress")
    boolean instanceLevelProgress;
    @ConfigProperty(name = "microserver.progresslog.databaseLevelProgress")
    boolean databaseLevelProgress;
    @ConfigProperty(name = "microserver.progresslog.folderLevelProgress")
    boolean folderLevelProgress;
    /**
     * This value is only printed in the instance-level line; nothing here schedules logging by it.
     */
    @ConfigProperty(name = "microserver.progresslog.progress.interval")
    String progressInterval;

    private final TaskService taskService;
    private final UserDAO userDAO;
    private final TaskDAO taskDAO;
    private final ObjectMapper objectMapper;

    @Inject
    public ProgressLogger(TaskService taskService, UserDAO userDAO, TaskDAO taskDAO, ObjectMapper objectMapper) {
        this.taskService = taskService;
        this.userDAO = userDAO;
        this.taskDAO = taskDAO;
        this.objectMapper = objectMapper;
    }

    public void log() {
        // States are looked up by enum name, so the query uses the string RUNNING.
        taskDAO.fetchByState(TaskStateType.RUNNING.name()).forEach(this::log);
    }

    public void log(Task task) {
        TaskProgressDTO progress = taskService.unwrapTaskProgress(task);
        if (instanceLevelProgress) {
            LOG.infof("Task %s: %d items, %d bytes, progress %s (every %s)", task.getGuid(), task.getItems(), task.getTransferred(),
                    progress == null ? "{}" : objectMapper.valueToTree(progress), progressInterval);
        }
        // This needs both a progress object and a folder, so a report without a folder logs
        // nothing here.
        if (folderLevelProgress && progress != null && progress.folder != null) {
            LOG.infof("Task %s: folder %s", task.getGuid(), progress.folder);
        }
        if (databaseLevelProgress) {
            // Logs one line per database row of the task, with its ID, status and counters.
            for (TaskUser user : userDAO.fetchByTaskGuid(task.getGuid())) {
                LOG.infof("Task %s: database %s %s, %d items, %d bytes", task.getGuid(), user.getId(), user.getStatus(), user.getItems(),
                        user.getTransferred());
            }
        }
    }
}
