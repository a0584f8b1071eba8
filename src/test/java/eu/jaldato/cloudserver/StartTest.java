package eu.jaldato.cloudserver;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.quarkus.arc.Arc;
import io.quarkus.flyway.FlywayDataSource_Shared_AnnotationLiteral;

import org.flywaydb.core.Flyway;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

    @Test
    void answersVersionAndMigratesBothDatabases() throws Exception {
        assertEquals("1.0.0", get("/version").get("version").asText());
        assertEquals("2", current("metadata"));
        assertEquals("30", current("objects"));
    }

    private static String current(String dataSource) {
        Flyway flyway = Arc.container().instance(Flyway.class, new FlywayDataSource_Shared_AnnotationLiteral(dataSource)).get();
        return flyway.info().current().getVersion().getVersion();
    }
}
