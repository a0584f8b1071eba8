package eu.jaldato.cloudserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.jaldato.cloudserver.db.DBMetadata;
import eu.jaldato.cloudserver.db.DBObjects;
import eu.jaldato.cloudserver.exception.ApiException;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;

import io.quarkus.arc.Arc;
import io.quarkus.flyway.FlywayDataSource_Shared_AnnotationLiteral;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.UUID;

import org.flywaydb.core.Flyway;
import org.jooq.impl.DSL;
import org.junit.jupiter.api.Test;

class DatabaseTest extends ServerTest {

    private final DBObjects objects = Arc.container().instance(DBObjects.class).get();
    private final DBMetadata metadata = Arc.container().instance(DBMetadata.class).get();

    static Task task(String contextGuid) {
        Task task = new Task();
        task.setGuid(UUID.randomUUID().toString());
        task.setContextGuid(contextGuid);
        return task;
    }

    @Test
    void startAnswersVersionAndMigratesBothDataSources() throws Exception {
        assertEquals("1.0.0", get("/version").get("version").asText());
        for (String dataSource : new String[] { "metadata", "objects" }) {
            Flyway flyway = Arc.container().instance(Flyway.class, new FlywayDataSource_Shared_AnnotationLiteral(dataSource)).get();
            assertEquals(dataSource.equals("objects") ? "30" : "2", flyway.info().current().getVersion().getVersion());
        }
    }

    @Test
    void openingTasksOfOneContextSharesMigratedFilesUntilClosed() throws Exception {
        String context = UUID.randomUUID().toString();
        Task first = task(context);
        objects.open(first);
        Path dir = Path.of("target/test-data", context);
        assertTrue(Files.exists(dir.resolve("objects.mv.db")) && Files.exists(dir.resolve("metadata.mv.db")));
        assertEquals("30", version(objects.create(first).configuration().connectionProvider().acquire()));
        assertEquals("2", version(metadata.create(first).configuration().connectionProvider().acquire()));

        Task second = task(context);
        objects.open(second);
        assertSame(objects.getMap().get(context), objects.getMap().get(objects.getDBKey(second)));
        assertSame(objects.configuration(first), objects.configuration(second));

        objects.close(first);
        metadata.close(first);
        assertFalse(objects.getMap().containsKey(context));
        Files.delete(dir.resolve("objects.mv.db"));
        Files.delete(dir.resolve("metadata.mv.db"));
    }

    @Test
    void rejectsAMissingTask() {
        assertEquals(404, assertThrows(ApiException.class, () -> objects.open(null)).getStatus().getStatusCode());
    }

    @Test
    void logsOnlyStatementsSlowerThanTheThreshold() throws Exception {
        try (LogCapture log = new LogCapture(eu.jaldato.cloudserver.db.DB.class); Connection connection = DriverManager.getConnection("jdbc:h2:mem:slow")) {
            var dsl = DSL.using(eu.jaldato.cloudserver.db.DB.configure(connection, true, 50));
            dsl.execute("CREATE ALIAS SLEEP FOR \"java.lang.Thread.sleep\"");
            dsl.execute("CALL SLEEP(100)");
            dsl.execute("SELECT 1");
            assertEquals(1, log.messages.size());
            assertTrue(log.messages.get(0).contains("SLEEP"), log.messages.get(0));
        }
    }
    private static String version(Connection connection) throws Exception {
        return DSL.using(connection).fetchValue("SELECT \"version\" FROM \"flyway_schema_history\" ORDER BY \"installed_rank\" DESC LIMIT 1").toString();
    }
}
