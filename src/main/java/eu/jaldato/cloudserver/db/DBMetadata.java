package eu.jaldato.cloudserver.db;

import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.service.TaskService;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import io.quarkus.flyway.FlywayDataSource;
import org.flywaydb.core.Flyway;

@ApplicationScoped
public class DBMetadata extends DB {

    @Inject
    @FlywayDataSource("metadata")
    Flyway flyway;
    @Inject
    TaskService taskService;

    public DBMetadata() {
        super("metadata");
    }

    @Override
    public Flyway getFlyway() {
        return flyway;
    }

    @Override
    public String getDBKey(Task task) {
        return taskService.getContextGuid(task);
    }
}
