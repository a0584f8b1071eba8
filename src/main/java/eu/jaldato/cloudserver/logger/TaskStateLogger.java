/*
 * Logs one line describing a task's current state, with the counts from its state summary appended
 * when TaskService can unwrap one. The SPP flag selects a pipe-separated format that also carries
 * the task's context GUID; otherwise a readable sentence is written.
 */
package eu.jaldato.cloudserver.logger;

import eu.jaldato.cloudserver.dto.TaskStateSummaryDTO;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.service.TaskService;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.jboss.logging.Logger;

@Singleton
public class TaskStateLogger {

    private static final Logger LOG = Logger.getLogger(TaskStateLogger.class);

    @ConfigProperty(name = "microserver.spp")
    Boolean isSPP;

    private final TaskService taskService;

    @Inject
    public TaskStateLogger(TaskService taskService) {
        this.taskService = taskService;
    }

    public void log(Task task) {
        TaskStateSummaryDTO summary = taskService.unwrapTaskStateSummary(task);
        // A null summary gives an empty suffix, so the line ends right after the state. Otherwise
        // a suffix such as " processed=10 failed=1 skipped=0 transferred=2048" is appended, with
        // its leading space.
        String counts = summary == null ? "" : String.format(" processed=%d failed=%d skipped=%d transferred=%d",
                summary.processed, summary.failed, summary.skipped, summary.transferred);
        if (isSPP) {
            LOG.infof("SPP|%s|%s|%s|%s%s", taskService.getContextGuid(task), task.getGuid(), task.getType(), task.getState(), counts);
        } else {
            LOG.infof("Task %s (%s) is %s%s", task.getGuid(), task.getType(), task.getState(), counts);
        }
    }
}
