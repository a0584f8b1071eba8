/*
 * Drives the catalog REST endpoints end to end. Each test starts with a fresh context, a backup
 * task and a storage config, builds directories and files through the helpers, and checks
 * versions, counters, paging, retention and deletion through status codes and JSON answers. Delete
 * and retention tasks are created in the same context, so they see the same catalog. The last test
 * uses the agent WebSocket and checks that error answers keep the connection usable.
 */
package eu.jaldato.cloudserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CatalogTest extends ServerTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own random context and shares no
     * catalog data.
     */
    String context = UUID.randomUUID().toString();
    String task;
    String objects;
    String spConfig;

    @BeforeEach
    void newTask() throws Exception {
        // file() commits against the S3 config made here.
        task = TaskTest.addTask(context, "feature", "ONEDRIVE").get("guid").asText();
        objects = "/tasks/" + task + "/objects";
        spConfig = json("POST", "/tasks/" + task + "/spconfigs", Map.of("name", "s3", "type", "S3")).get("guid").asText();
    }

    String directory(String name, String parentGuid) throws Exception {
        // A HashMap because Map.of rejects null values, and parentGuid is null for top-level
        // directories.
        Map<String, Object> request = new HashMap<>(Map.of("name", name, "type", "DIRECTORY"));
        request.put("parentGuid", parentGuid);
        return json("POST", objects + "/directories", request).get("guid").asText();
    }

    /**
     * Takes alternating key/value strings: ("DELETE", "objectGuids", g, "batchSize", "2") gives
     * objectGuids=g and batchSize=2. Returns the objects path of the new task in the same context.
     */
    String objectsOf(String type, String... properties) throws Exception {
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < properties.length; i += 2) {
            values.put(properties[i], properties[i + 1]);
        }
        return "/tasks/" + TaskTest.addTask(context, "type", type, "properties", values).get("guid").asText() + "/objects";
    }

    /**
     * The size is the hash length ("h22" gives 3), and the storage session is "session-" plus the
     * hash, so equal hashes share a session. Extra key/value pairs go into the staging request,
     * and the temp guid returned serves as the object guid.
     */
    String file(String name, String parentGuid, String hash, Object... more) throws Exception {
        Map<String, Object> request = new HashMap<>(Map.of("name", name, "type", "FILE", "quickXorHash", hash, "size", hash.length()));
        request.put("parentGuid", parentGuid);
        for (int i = 0; i < more.length; i += 2) {
            request.put((String) more[i], more[i + 1]);
        }
        String temp = json("POST", objects + "/temp", request).get("guid").asText();
        json("POST", objects + "/temp/commit", Map.of("tempGuid", temp, "storageSessionGuid", "session-" + hash, "spConfigGuid", spConfig));
        return temp;
    }

    @Test
    void buildsTheTreeAndFindsAndMovesObjects() throws Exception {
        String documents = directory("Documents", null);
        String pictures = directory("Pictures", documents);
        // The same name under the same parent returns the existing directory.
        assertEquals(documents, directory("Documents", null));
        String container = json("POST", objects + "/containers", Map.of("name", "user1", "guid", "ext-1")).get("guid").asText();
        // Containers match by external guid, so a second name for ext-1 returns the first
        // container.
        assertEquals(container, json("POST", objects + "/containers", Map.of("name", "other", "guid", "ext-1")).get("guid").asText());
        assertEquals(pictures, get(objects + "/path?path=/Documents/Pictures").get("guid").asText());
        String photo = file("photo.jpg", pictures, "h");
        assertEquals("/Documents/Pictures", get(objects + "/" + photo + "/original-path").get("path").asText());

        // Moves Pictures to the root as Photos; the next lookup shows that a path without a
        // leading slash resolves too.
        json("POST", objects + "/" + pictures + "/move", Map.of("name", "Photos", "guid", get(objects + "/root").get("guid").asText()));
        assertEquals(photo, get(objects + "/path?path=Photos/photo.jpg").get("guid").asText());
        // Moving a directory under a file gives 400.
        assertEquals(400, status("POST", objects + "/" + documents + "/move", Map.of("name", "x", "guid", photo)));
        assertEquals(404, status("GET", objects + "/path?path=/Nothing", null));
    }

    @Test
    void ingestAddsAVersionOnlyForChangedContent() throws Exception {
        String guid = file("a.txt", null, "h1");
        // Re-committing hash h1 adds no version; h22 adds the second.
        file("a.txt", null, "h1");
        file("a.txt", null, "h22");
        assertEquals(2, get(objects + "/" + guid + "/versions").size());
        JsonNode counters = get("/tasks/" + task);
        // Three commits count as 3 items. Transferred 5 is 2 + 3, the sizes of the two stored
        // versions, so the repeat commit adds no bytes.
        assertEquals(3, counters.get("items").asInt());
        assertEquals(5, counters.get("transferred").asInt());

        String temp = json("POST", objects + "/temp", Map.of("name", "b", "type", "FILE")).get("guid").asText();
        json("DELETE", objects + "/temp/" + temp, null);
        assertEquals(404, status("POST", objects + "/temp/commit", Map.of("tempGuid", temp, "storageSessionGuid", "s")));
        temp = json("POST", objects + "/temp", Map.of("name", "b", "type", "FILE")).get("guid").asText();
        // A commit needs a storage session, and an unknown storage config guid is rejected too.
        assertEquals(400, status("POST", objects + "/temp/commit", Map.of("tempGuid", temp)));
        assertEquals(400, status("POST", objects + "/temp/commit", Map.of("tempGuid", temp, "storageSessionGuid", "new", "spConfigGuid", "x")));
        // Deleting the temp collection drops every staged entry, including the one just made.
        json("DELETE", objects + "/temp", null);
        assertEquals(404, status("POST", objects + "/temp/commit", Map.of("tempGuid", temp, "storageSessionGuid", "s")));
    }

    @Test
    void browsesTheVersionsValidAtATime() throws Exception {
        String folder = directory("Folder", null);
        String a = file("a", folder, "h1");
        file("b", folder, "h55555");
        // The sleeps put before strictly after the first commits and before a's second version.
        Thread.sleep(5);
        long before = System.currentTimeMillis();
        Thread.sleep(5);
        file("a", folder, "h4444");
        json("DELETE", objects + "/" + get(objects + "/path?path=/Folder/b").get("guid").asText(), null);

        // At before, a has its 2-byte version; now it has the 5-byte one; at time 1 it did not
        // exist yet.
        assertEquals(2, get(objects + "/" + a + "?at=" + before).get("size").asInt());
        assertEquals(5, get(objects + "/" + a).get("size").asInt());
        assertEquals(404, status("GET", objects + "/" + a + "?at=1", null));
        // Both a and b existed at before. After b is deleted only a is current, and deleted=true
        // brings b back.
        assertEquals(2, get(objects + "/" + folder + "/children?to=" + before).size());
        assertEquals(1, get(objects + "/" + folder + "/children").size());
        assertEquals(2, get(objects + "/" + folder + "/children?deleted=true&filter=FILES").size());

        // Sorted by size descending, the deleted 6-byte b comes before the 5-byte a, so the
        // one-item page holds b while the total is 2.
        JsonNode page = get(objects + "/" + folder + "/browse?sort=size&direction=desc&deleted=true&limit=1");
        assertEquals(2, page.get("total").asInt());
        assertEquals("b", page.get("result").get(0).get("object").get("name").asText());
        // Searching A finds the file named a, so matching ignores case.
        assertEquals(1, get(objects + "/" + folder + "/browse?search=A").get("total").asInt());
        assertEquals(400, status("GET", objects + "/" + folder + "/browse?sort=color", null));
    }

    @Test
    void countsPreviewsAndLinksCalendarSeries() throws Exception {
        String folder = directory("Calendar", null);
        String master = file("weekly", folder, "m", "externalSourceId", "series-1");
        // Occurrences point to their series through seriesMasterId in their metadata, matched
        // against the master's externalSourceId.
        file("monday", folder, "o1", "metadata", "{\"seriesMasterId\":\"series-1\"}");
        String tuesday = file("tuesday", folder, "o2", "metadata", "{\"seriesMasterId\":\"series-1\"}");
        assertEquals(2, get(objects + "/" + master + "/occurrences").size());
        assertEquals(master, get(objects + "/" + tuesday + "/series-master").get("guid").asText());

        JsonNode counts = get(objects + "/" + json("GET", objects + "/root", null).get("guid").asText() + "/count");
        // One directory and three single-version files; size 5 is 1 + 2 + 2 from hashes m, o1 and
        // o2.
        assertEquals("{\"directories\":1,\"files\":3,\"versions\":3,\"size\":5}", counts.toString());
        // The preview set by external id attaches to the master; tuesday has none, hence the 404
        // below.
        json("PUT", objects + "/external/series-1/preview", Map.of("preview", "Weekly meeting"));
        assertEquals("Weekly meeting", get(objects + "/" + master + "/preview").get("preview").asText());
        assertEquals(404, status("GET", objects + "/" + tuesday + "/preview", null));
        assertEquals(master, get(objects + "/external/series-1?notDeleted=true").get("guid").asText());
    }

    @Test
    void patchesDeletesAndMarksVerification() throws Exception {
        String guid = file("a", null, "h", "externalSourceId", "ext-a");
        assertEquals("b", json("PATCH", objects + "/" + guid, Map.of("name", "b", "metadata", "{}")).get("name").asText());
        json("PUT", objects + "/" + guid + "/verification?status=VERIFIED", null);
        assertEquals("VERIFIED", get(objects + "/" + guid).get("verificationStatus").asText());
        // Deleting by external id with time=42 marks the object deleted at 42 rather than removing
        // it, so notDeleted=true no longer finds it.
        json("DELETE", objects + "/external/ext-a?time=42", null);
        assertEquals(42, get(objects + "/external/ext-a").get(0).get("deleted").asInt());
        assertEquals(404, status("GET", objects + "/external/ext-a?notDeleted=true", null));
        // force=true removes the object entirely.
        json("DELETE", objects + "/" + guid + "?force=true", null);
        assertEquals(404, status("GET", objects + "/" + guid, null));
    }

    @Test
    void rejectsInvalidBodiesAndParameters() throws Exception {
        String answer = call("POST", objects + "/directories", Map.of("name", "", "type", "DIRECTORY")).body();
        // A blank name fails bean validation, and the error names the parameter path.
        assertTrue(answer.contains("\"path\":\"addDirectory.arg1.name\""), answer);
        assertEquals(400, status("GET", objects + "/path", null));
        assertEquals(404, status("GET", objects + "/unknown/children", null));
    }

    @Test
    void deleteTasksPageThroughTheSelectedVersionsAndDataProtectorSessions() throws Exception {
        String folder = directory("Folder", null);
        file("a", folder, "s1");
        file("b", folder, "s1");
        // a and b share session-s1, and a gets a second version in session-s22: three versions in
        // all.
        file("a", folder, "s22");
        String delete = objectsOf("DELETE", "objectGuids", folder, "batchSize", "2");
        // Leftovers answer 409 while versions remain.
        assertEquals(409, status("GET", delete + "/leftovers", null));
        // With batchSize 2, the three versions come in pages of 2, 1 and 0. last turns true once a
        // page is shorter than the batch size, and posting a page back confirms it.
        for (int size : new int[] { 2, 1, 0 }) {
            JsonNode batch = get(delete + "/delete-batch");
            assertEquals(size, batch.get("objects").size());
            assertEquals(size < 2, batch.get("last").asBoolean());
            json("POST", delete + "/delete-batch", batch.get("objects"));
        }
        // 204 once every page is confirmed.
        assertEquals(204, status("GET", delete + "/leftovers", null));
        assertEquals(404, status("POST", delete + "/delete-batch", List.of(Map.of("objectGuid", "x", "versionGuid", "y"))));

        JsonNode session = get(delete + "/data-protector/delete-session");
        assertEquals("session-s1", session.get("storageSessionGuid").asText());
        // session-s1 groups the two versions stored with hash s1.
        assertEquals(2, session.get("versionGuids").size());
        json("POST", delete + "/data-protector/delete-session", Map.of("storageSessionGuid", "session-s1"));
        assertTrue(get(delete + "/data-protector/delete-session").get("last").asBoolean());
        assertEquals(404, status("POST", delete + "/data-protector/delete-session", Map.of("storageSessionGuid", "session-s1x")));
        // Only the one folder is a directory to remove.
        assertEquals(1, json("DELETE", delete + "/directories", null).get("count").asInt());
    }

    @Test
    void retentionKeepsTheNewestVersionOfEachObject() throws Exception {
        file("a", null, "s1");
        Thread.sleep(5);
        String date = String.valueOf(System.currentTimeMillis());
        Thread.sleep(5);
        spConfig = json("POST", "/tasks/" + task + "/spconfigs", Map.of("name", "blob", "type", "AZURE")).get("guid").asText();
        // a's s1 version predates date, and the s22 versions of a and b go to the new AZURE
        // config.
        file("a", null, "s22");
        file("b", null, "s22");
        assertEquals(2, get(objects + "/spconfigs").size());
        // Only the AZURE config holds newest versions.
        assertEquals("[\"" + spConfig + "\"]", get(objects + "/spconfigs?lastVersions=true").toString());

        JsonNode batch = get(objectsOf("RETENTION", "retentionDate", date) + "/retention-batch");
        // The newest version of each object is kept, so only a's s1 version is offered, with its
        // session.
        assertEquals(1, batch.get("objects").size());
        assertEquals("session-s1", batch.get("objects").get(0).get("storageSessionGuid").asText());
        // Each objectsOf call makes a separate retention task with the same date.
        assertEquals(1, get(objectsOf("RETENTION", "retentionDate", date) + "/spp-retention-batch").get("objects").size());
        String retention = objectsOf("RETENTION", "retentionDate", date);
        assertEquals("session-s1", get(retention + "/data-protector/retention-batch").get("storageSessionGuid").asText());
        json("POST", retention + "/data-protector/delete-session", Map.of("storageSessionGuid", "session-s1"));
        assertTrue(get(retention + "/data-protector/retention-batch").get("last").asBoolean());
        // A retention task without retentionDate answers batch requests with 400.
        String undated = TaskTest.addTask(UUID.randomUUID().toString(), "type", "RETENTION").get("guid").asText();
        assertEquals(400, status("GET", "/tasks/" + undated + "/objects/retention-batch", null));
    }

    /**
     * Filled by the WebSocket listener and drained by send.
     */
    private final LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<>();

    @Test
    void browsesACatalogLiveAndKeepsTheConnectionOnErrors() throws Exception {
        String folder = directory("Folder", null);
        String file = file("a", folder, "h1");
        file("a", folder, "h22");
        WebSocket socket = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(URI.create("ws://localhost:8089/api/agent/ws"),
                new WebSocket.Listener() {
                    public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
                        answers.add(data.toString());
                        // The Java WebSocket client delivers one message per request, so asking
                        // for the next keeps answers coming.
                        webSocket.request(1);
                        return CompletableFuture.completedFuture(null);
                    }
                }).join();
        String command = "{\"contextGuid\":\"" + context + "\",\"command\":";
        // browse without a guid lists the root, whose first entry is Folder.
        assertEquals(folder, send(socket, command + "\"browse\"}").get("result").get(0).get("guid").asText());
        assertEquals("a", send(socket, command + "\"browse\",\"guid\":\"" + folder + "\"}").get("result").get(0).get("name").asText());
        assertEquals(2, send(socket, command + "\"versions\",\"guid\":\"" + file + "\"}").get("result").size());
        // Error answers come back on the same socket, and the later commands still succeed.
        assertEquals("Unknown command zip", send(socket, command + "\"zip\"}").get("error").asText());
        assertEquals(1, send(socket, command + "\"spconfigs\"}").get("result").size());
        assertEquals("Unknown context x", send(socket, "{\"contextGuid\":\"x\",\"command\":\"browse\"}").get("error").asText());
        socket.sendClose(WebSocket.NORMAL_CLOSURE, "").join();
    }

    private JsonNode send(WebSocket socket, String command) throws Exception {
        socket.sendText(command, true).join();
        // Waits up to 10 seconds and relies on answers arriving in command order.
        return JSON.readTree(answers.poll(10, TimeUnit.SECONDS));
    }
}
