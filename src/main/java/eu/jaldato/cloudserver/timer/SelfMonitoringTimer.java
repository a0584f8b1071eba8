/*
 * Logs one info line per call, counting agents whose alive flag is set, tasks whose state string
 * equals RUNNING, and the entries in the DBObjects map.
 */
package eu.jaldato.cloudserver.timer;

import eu.jaldato.cloudserver.db.DBObjects;
import eu.jaldato.cloudserver.enums.TaskStateType;
import eu.jaldato.cloudserver.service.AgentService;
import eu.jaldato.cloudserver.service.TaskService;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.spi.CDI;
import javax.inject.Inject;

import org.jboss.logging.Logger;

@ApplicationScoped
public class SelfMonitoringTimer {

    private static final Logger LOG = Logger.getLogger(SelfMonitoringTimer.class);

    private TaskService taskService;
    private AgentService agentService;

    public SelfMonitoringTimer() {
    }

    @Inject
    public SelfMonitoringTimer(TaskService taskService, AgentService agentService) {
        this.taskService = taskService;
        this.agentService = agentService;
    }

    public void action() {
        long agents = agentService.getAll().stream().filter(agent -> agent.getAlive()).count();
        long running = taskService.getAllTasks().stream().filter(task -> TaskStateType.RUNNING.name().equals(task.getState())).count();
        // DBObjects is looked up through CDI on every call instead of being injected, so each run
        // reads the map as it is at that moment; the log reports this count as open task
        // databases.
        int databases = CDI.current().select(DBObjects.class).get().getMap().size();
        LOG.infof("Self monitoring: %d live agents, %d running tasks, %d open task databases", agents, running, databases);
    }
}
