package eu.jaldato.cloudserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import eu.jaldato.cloudserver.dao.AgentDAO;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Agent;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.logger.ProgressLogger;
import eu.jaldato.cloudserver.logger.StatusLogger;
import eu.jaldato.cloudserver.logger.TaskStateLogger;
import eu.jaldato.cloudserver.service.OptionalPropertiesService;
import eu.jaldato.cloudserver.service.TaskService;
import eu.jaldato.cloudserver.timer.AgentLifeTimer;
import eu.jaldato.cloudserver.timer.SelfMonitoringTimer;

import io.quarkus.arc.Arc;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class TaskTest extends ServerTest {

    static String token(String agentGuid) throws Exception {
        return "Bearer " + json("POST", "/auth", Map.of("agentGuid", agentGuid, "agentName", agentGuid)).get("token").asText();
    }

    static JsonNode addTask(String context, Object... more) throws Exception {
        Map<String, Object> request = new java.util.HashMap<>(Map.of("contextGuid", context, "type", "BACKUP", "feature", "MAIL"));
        for (int i = 0; i < more.length; i += 2) {
            request.put((String) more[i], more[i + 1]);
        }
        return json("POST", "/tasks", request);
    }

    static Map<String, Object> finished(String state) {
        return Map.of("state", state, "summary", Map.of("processed", 1, "transferred", 10));
    }

    @Test
    void agentRunsTheOldestQueuedTaskAndReportsProgressAndState() throws Exception {
        String token = token("task-agent");
        while (status("GET", "/tasks/next", null, "Authorization", token) == 200) {
            continue;
        }
        String first = addTask(UUID.randomUUID().toString()).get("guid").asText();
        addTask(UUID.randomUUID().toString());
        JsonNode next = json("GET", "/tasks/next", null, "Authorization", token);
        assertEquals(first, next.get("guid").asText());
        assertEquals("RUNNING", next.get("state").asText());
        assertTrue(json("GET", "/tasks/running", null, "Authorization", token).toString().contains(first));

        JsonNode progress = json("PUT", "/tasks/" + first + "/progress", Map.of("items", 2, "transferred", 50, "folder", "Inbox", "percent", 40));
        json("PUT", "/tasks/" + first + "/progress", Map.of("items", 1, "transferred", 5));
        JsonNode task = get("/tasks/" + first);
        assertEquals(3, task.get("items").asInt());
        assertEquals(55, task.get("transferred").asInt());
        assertEquals("Inbox", progress.get("progress").get("folder").asText());

        try (LogCapture log = new LogCapture(TaskStateLogger.class)) {
            assertEquals("SUCCESS", json("PUT", "/tasks/" + first + "/state", finished("SUCCESS")).get("state").asText());
            assertTrue(log.messages.get(0).contains(first + " (BACKUP) is SUCCESS processed=1"), log.messages.toString());
        }
        assertEquals(409, status("PUT", "/tasks/" + first + "/progress", Map.of("items", 1)));
        assertEquals(409, status("PUT", "/tasks/" + first + "/state", finished("FAILED")));
    }

    @Test
    void rejectsUnknownTasksAndInvalidStates() throws Exception {
        String guid = addTask("ctx").get("guid").asText();
        assertEquals("{\"message\":\"Task nope not found\"}", call("GET", "/tasks/nope", null).body());
        assertEquals(400, status("PUT", "/tasks/" + guid + "/state", Map.of("state", "SUCCESS")));
        assertEquals(400, call("PUT", "/tasks/" + guid + "/state", Map.of("state", "RUNNING", "summary", Map.of("failed", -1))).statusCode());
        assertEquals(409, status("POST", "/tasks", Map.of("guid", guid, "type", "BACKUP")));
        assertEquals(400, status("POST", "/tasks", Map.of("contextGuid", "ctx")));
        Path dir = Files.createTempDirectory("guest");
        Files.writeString(dir.resolve("users.json"), "not json");
        var answer = call("POST", "/tasks", Map.of("guid", "broken", "type", "BACKUP", "guestSessionDir", dir.toString()));
        assertEquals(500, answer.statusCode());
        assertTrue(JSON.readTree(answer.body()).has("message"));
        assertEquals(404, status("GET", "/tasks/broken", null));
    }

    @Test
    void cancelsQueuedTasksAtOnceAndRunningTasksThroughTheAgent() throws Exception {
        String queued = addTask("ctx").get("guid").asText();
        json("POST", "/tasks/" + queued + "/cancel", null);
        assertEquals("CANCELLED", get("/tasks/" + queued).get("state").asText());
        assertEquals(409, status("POST", "/tasks/" + queued + "/cancel", null));

        TaskService tasks = Arc.container().instance(TaskService.class).get();
        Task running = tasks.getTaskByGuid(addTask("ctx").get("guid").asText());
        running.setState("RUNNING");
        tasks.cancelTask(running);
        assertEquals("CANCELLING", tasks.getTaskByGuid(running.getGuid()).getState());
    }

    @Test
    void cancelsTheTaskWhoseGuestSessionGetsACancelFile() throws Exception {
        Path dir = Files.createTempDirectory("guest");
        String guid = addTask("ctx", "guestSessionDir", dir.toString()).get("guid").asText();
        Files.createFile(dir.resolve("cancel"));
        for (int i = 0; i < 100 && !"CANCELLED".equals(get("/tasks/" + guid).get("state").asText()); i++) {
            Thread.sleep(100);
        }
        assertEquals("CANCELLED", get("/tasks/" + guid).get("state").asText());
    }

    @Test
    void mergesOrReplacesOptionalPropertiesAndForcesFullBackups() throws Exception {
        String guid = addTask(UUID.randomUUID().toString(), "properties", Map.of("a", "1", "b", "2")).get("guid").asText();
        json("PUT", "/tasks/" + guid + "/properties", Map.of("b", "3"));
        TaskService tasks = Arc.container().instance(TaskService.class).get();
        OptionalPropertiesService properties = Arc.container().instance(OptionalPropertiesService.class).get();
        assertEquals(Map.of("a", "1", "b", "3"), properties.get(tasks.getTaskByGuid(guid)));
        json("PUT", "/tasks/" + guid + "/properties?replace=true", Map.of("c", "4"));
        assertEquals(Map.of("c", "4"), properties.get(tasks.getTaskByGuid(guid)));
        json("POST", "/tasks/" + guid + "/force-full", null);
        assertTrue(get("/tasks?guid=" + guid).get(0).get("forceFull").asBoolean());
    }

    @Test
    void deletesTasksAndTheirContextFilesWithTheLastTaskOfTheContext() throws Exception {
        String context = UUID.randomUUID().toString();
        String first = addTask(context, "properties", Map.of("a", "1")).get("guid").asText();
        String second = addTask(context).get("guid").asText();
        Path files = Path.of("target/test-data", context);
        json("DELETE", "/tasks?guid=" + first, null);
        assertEquals(404, status("GET", "/tasks/" + first, null));
        assertTrue(Files.exists(files.resolve("metadata.mv.db")));
        json("DELETE", "/tasks?guid=" + second, null);
        assertFalse(Files.exists(files));
        assertFalse(get("/tasks").toString().contains(second));
    }

    @Test
    void findsSyntheticTasksAndWritesProgressAndStatusLogs() throws Exception {
        TaskService tasks = Arc.container().instance(TaskService.class).get();
        Task synthetic = new Task();
        synthetic.setGuid("synthetic-" + UUID.randomUUID());
        tasks.addSyntheticTask(synthetic);
        assertEquals(synthetic, tasks.getTaskByGuid(synthetic.getGuid()));
        tasks.removeSyntheticTask(synthetic);
        assertEquals(404, status("GET", "/tasks/" + synthetic.getGuid(), null));

        String guid = addTask("ctx").get("guid").asText();
        json("PUT", "/tasks/" + guid + "/progress", Map.of("items", 4, "transferred", 8, "folder", "Sent"));
        Task task = tasks.getTaskByGuid(guid);
        try (LogCapture progress = new LogCapture(ProgressLogger.class); LogCapture status = new LogCapture(StatusLogger.class)) {
            Arc.container().instance(ProgressLogger.class).get().log(task);
            Arc.container().instance(StatusLogger.class).get().log(task);
            assertTrue(progress.messages.get(0).contains(guid + ": 4 items, 8 bytes"), progress.messages.toString());
            assertTrue(progress.messages.get(1).contains("folder Sent"), progress.messages.toString());
            assertTrue(status.messages.get(0).startsWith("[agent_office365] task " + guid + " QUEUED"), status.messages.toString());
        }
    }

    @Test
    void agentsLogInAndSendHeartbeatsWithTheirToken() throws Exception {
        JsonNode login = json("POST", "/auth", Map.of("agentGuid", "agent-1", "agentName", "first"));
        assertEquals("INFO", login.get("logLevel").asText());
        assertEquals(3, login.get("token").asText().split("\\.").length);
        token("agent-2");
        JsonNode heartbeat = json("POST", "/agents/heartbeat", null, "Authorization", "Bearer " + login.get("token").asText());
        assertEquals("first", heartbeat.get("name").asText());
        assertEquals(401, status("POST", "/auth", Map.of("agentGuid", "agent-1", "agentName", "other")));
        json("POST", "/auth", Map.of("agentGuid", "agent-1", "agentName", "first"), "Authorization", "Bearer " + login.get("token").asText());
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
        String token = token(guid);
        while (status("GET", "/tasks/next", null, "Authorization", token) == 200) {
            continue;
        }
        String task = addTask(UUID.randomUUID().toString()).get("guid").asText();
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

    @Test
    void answersImportedItemsWithTheirStatusesAndContainers() throws Exception {
        Path dir = Files.createTempDirectory("guest");
        Files.writeString(dir.resolve("sites.json"), "[{\"id\":\"s1\"},{\"id\":\"s2\"}]");
        Files.writeString(dir.resolve("teams.json"), "[{\"id\":\"t1\"}]");
        String task = "/tasks/" + addTask(UUID.randomUUID().toString(), "feature", "SHAREPOINT", "guestSessionDir", dir.toString()).get("guid").asText();
        String container = json("POST", task + "/objects/containers", Map.of("name", "Site", "guid", "s1")).get("guid").asText();
        json("PUT", task + "/progress", Map.of("items", 5, "transferred", 50, "database", "s1", "databaseStatus", "DONE"));
        JsonNode sites = get(task + "/sites");
        assertEquals("DONE", sites.get(0).get("status").asText());
        assertEquals(5, sites.get(0).get("items").asInt());
        assertEquals(container, sites.get(0).get("containerGuid").asText());
        assertEquals("QUEUED", sites.get(1).get("status").asText());
        assertEquals(0, get(task + "/users").size() + get(task + "/groups").size());
        String teams = "/tasks/" + addTask(UUID.randomUUID().toString(), "feature", "TEAMS", "guestSessionDir", dir.toString()).get("guid").asText();
        JsonNode team = get(teams + "/teams").get(0);
        assertEquals("QUEUED", team.get("status").asText());
        assertTrue(team.get("team").asBoolean());
        json("POST", task + "/cancel", null);
        assertEquals(409, status("GET", task + "/users", null));
    }

    @Test
    void keepsUnprotectedObjectsAndStorageProviderConfigs() throws Exception {
        String task = "/tasks/" + addTask(UUID.randomUUID().toString()).get("guid").asText();
        json("POST", task + "/unprotected", List.of(Map.of("name", "a", "type", "FILE"), Map.of("name", "b", "type", "FILE"),
                Map.of("name", "c", "type", "MAIL")));
        JsonNode files = get(task + "/unprotected?type=FILE&offset=1&limit=5");
        assertEquals(1, files.size());
        json("DELETE", task + "/unprotected/" + files.get(0).get("guid").asText(), null);
        json("DELETE", task + "/unprotected", get(task + "/unprotected?type=MAIL"));
        assertEquals(1, get(task + "/unprotected/count").get("count").asInt());

        json("POST", task + "/spconfigs", Map.of("name", "s3", "type", "S3"));
        assertEquals("s3", get(task + "/spconfigs").get(0).get("name").asText());
        assertEquals(404, status("GET", "/tasks/nope/spconfigs", null));
    }

    @Test
    void listsServicesAndFeaturesAndAnswersAsynchronously() throws Exception {
        assertEquals("[\"EXCHANGE\",\"ONEDRIVE\",\"SHAREPOINT\",\"TEAMS\"]", get("/services").toString());
        assertEquals(6, get("/features").size());
        assertEquals("OK", get("/async").get("status").asText());
    }
}
