/*
 * Writes a periodic progress line for each running task. action fetches the tasks in RUNNING state
 * and passes each one to log. log counts the task's users that have left QUEUED and reads the last
 * object name that objectCommitted stored for the task. It then writes one of two line formats,
 * chosen by the SPP flag. lastObjects is the only state shared between objectCommitted and the
 * logging path; it is keyed by task GUID, and its entry is removed once the task is finished.
 */
package eu.jaldato.cloudserver.logger;

import eu.jaldato.cloudserver.dao.TaskDAO;
import eu.jaldato.cloudserver.dao.UserDAO;
import eu.jaldato.cloudserver.enums.TaskStateType;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.TaskUser;
import eu.jaldato.cloudserver.service.TaskService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.jboss.logging.Logger;

@Singleton
public class StatusLogger {

    private static final Logger LOG = Logger.getLogger(StatusLogger.class);

    @ConfigProperty(name = "microserver.statuslog.moduleName", defaultValue = "agent_office365")
    String moduleName;
    @ConfigProperty(name = "microserver.spp")
    Boolean isSPP;

    private final UserDAO userDAO;
    private final TaskDAO taskDAO;
    private final TaskService taskService;
    /**
     * Keyed by task GUID. A later put for the same task replaces the earlier name, so only the
     * most recent committed object is kept.
     */
    private final Map<String, String> lastObjects = new ConcurrentHashMap<>();

    @Inject
    public StatusLogger(UserDAO userDAO, TaskDAO taskDAO, TaskService taskService) {
        this.userDAO = userDAO;
        this.taskDAO = taskDAO;
        this.taskService = taskService;
    }

    public void action() {
        taskDAO.fetchByState(TaskStateType.RUNNING.name()).forEach(this::log);
    }

    public void objectCommitted(Task task, String name) {
        lastObjects.put(task.getGuid(), name);
    }

    public void log(Task task) {
        List<TaskUser> users = userDAO.fetchByTaskGuid(task.getGuid());
        // A user counts as done unless its status is QUEUED. For example, 5 users with 2 still
        // QUEUED give done=3, which is logged as 3/5. A null status counts as done, because equals
        // on null returns false.
        long done = users.stream().filter(user -> !TaskStateType.QUEUED.name().equals(user.getStatus())).count();
        // For a finished task, remove both reads and drops the entry so it does not outlive the
        // task. For a running task, get keeps the entry. last is null when nothing has been
        // committed yet.
        String last = taskService.isFinished(task) ? lastObjects.remove(task.getGuid()) : lastObjects.get(task.getGuid());
        if (isSPP) {
            LOG.infof("%s|SPP|%s|%s|%s|%d|%d", moduleName, taskService.getContextGuid(task), task.getGuid(), task.getState(),
                    task.getItems(), task.getTransferred());
        } else {
            LOG.infof("[%s] task %s %s: %d items, %d bytes, %d/%d databases, last object %s", moduleName, task.getGuid(), task.getState(),
                    task.getItems(), task.getTransferred(), done, users.size(), last);
        }
    }
}
