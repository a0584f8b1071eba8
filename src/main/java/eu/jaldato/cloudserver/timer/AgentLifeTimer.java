/*
 * Fails the running tasks of agents that have gone silent. action passes a ten-minute silence
 * limit to AgentService.markDead. For each agent returned, it logs a warning and sends TaskService
 * a FAILED state with an AGENT_NOT_RESPONDING error for every running task of that agent.
 */
package eu.jaldato.cloudserver.timer;

import eu.jaldato.cloudserver.dto.TaskStateDTO;
import eu.jaldato.cloudserver.dto.TaskStateErrorCodeDTO;
import eu.jaldato.cloudserver.dto.TaskStateSummaryDTO;
import eu.jaldato.cloudserver.enums.TaskStateType;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Agent;
import eu.jaldato.cloudserver.service.AgentService;
import eu.jaldato.cloudserver.service.TaskService;

import java.time.Duration;
import java.util.List;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.jboss.logging.Logger;

@ApplicationScoped
public class AgentLifeTimer {

    private static final Logger LOG = Logger.getLogger(AgentLifeTimer.class);
    /**
     * Ten minutes in milliseconds, 600000, in the unit markDead takes.
     */
    private static final long SILENCE = Duration.ofMinutes(10).toMillis();

    private TaskService taskService;
    private AgentService agentService;

    /**
     * The no-argument constructor lets the client proxy subclass be built without dependencies;
     * its fields stay null.
     */
    public AgentLifeTimer() {
    }

    @Inject
    public AgentLifeTimer(TaskService taskService, AgentService agentService) {
        this.taskService = taskService;
        this.agentService = agentService;
    }

    public void action() {
        for (Agent agent : agentService.markDead(SILENCE)) {
            LOG.warnf("Agent %s (%s) is silent since %d, its running tasks fail", agent.getGuid(), agent.getName(), agent.getLastSeen());
            for (String guid : taskService.getRunningTasks(agent.getGuid())) {
                TaskStateErrorCodeDTO error = new TaskStateErrorCodeDTO();
                error.code = "AGENT_NOT_RESPONDING";
                error.message = "Agent " + agent.getGuid() + " stopped responding";
                // Each task gets its own state object, with an empty summary and a single error
                // that names the agent's guid.
                TaskStateDTO state = new TaskStateDTO();
                state.state = TaskStateType.FAILED;
                state.summary = new TaskStateSummaryDTO();
                state.errorCodes = List.of(error);
                taskService.updateTaskState(guid, state);
            }
        }
    }
}
