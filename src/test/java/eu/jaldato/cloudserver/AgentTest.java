package eu.jaldato.cloudserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import eu.jaldato.cloudserver.dao.AgentDAO;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Agent;
import eu.jaldato.cloudserver.timer.AgentLifeTimer;
import eu.jaldato.cloudserver.timer.SelfMonitoringTimer;

import io.quarkus.arc.Arc;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class AgentTest extends ServerTest {

    @Test
    void agentsLogInAndSendHeartbeatsWithTheirToken() throws Exception {
        JsonNode login = json("POST", "/auth", Map.of("agentGuid", "agent-1", "agentName", "first"));
        assertEquals("INFO", login.get("logLevel").asText());
        assertEquals(3, login.get("token").asText().split("\\.").length);
        TaskTest.token("agent-2");
        JsonNode heartbeat = json("POST", "/agents/heartbeat", null, "Authorization", "Bearer " + login.get("token").asText());
        assertEquals("first", heartbeat.get("name").asText());
        String agents = get("/agents").toString();
        assertTrue(agents.contains("\"guid\":\"agent-1\"") && agents.contains("\"guid\":\"agent-2\"") && !agents.contains("token"), agents);
        assertEquals("INFO", get("/agents/config").get("logLevel").asText());
    }

    @Test
    void rejectsBlankGuidsAndUnknownTokens() throws Exception {
        assertEquals(400, status("POST", "/auth", Map.of("agentGuid", " ")));
        assertEquals(401, status("POST", "/agents/heartbeat", null, "Authorization", "Bearer nope"));
        assertEquals(401, status("GET", "/tasks/next", null, "Authorization", "Bearer nope"));
    }

    @Test
    void silentAgentsAreDroppedAndTheirRunningTasksFail() throws Exception {
        String guid = UUID.randomUUID().toString();
        String token = TaskTest.token(guid);
        while (status("GET", "/tasks/next", null, "Authorization", token) == 200) {
            continue;
        }
        String task = TaskTest.addTask(UUID.randomUUID().toString()).get("guid").asText();
        json("GET", "/tasks/next", null, "Authorization", token);
        AgentDAO agents = Arc.container().instance(AgentDAO.class).get();
        Agent agent = agents.findById(guid);
        agent.setLastSeen(System.currentTimeMillis() - 11 * 60 * 1000);
        agents.update(agent);

        Arc.container().instance(AgentLifeTimer.class).get().action();
        assertFalse(agents.findById(guid).getAlive());
        JsonNode failed = get("/tasks/" + task);
        assertEquals("FAILED", failed.get("state").asText());
        assertEquals("AGENT_NOT_RESPONDING", failed.get("stateErrorCodes").get(0).get("code").asText());
        try (LogCapture log = new LogCapture(SelfMonitoringTimer.class)) {
            Arc.container().instance(SelfMonitoringTimer.class).get().action();
            assertTrue(log.messages.get(0).matches("Self monitoring: \\d+ live agents, \\d+ running tasks, \\d+ open task databases"));
        }
    }
}
