package eu.jaldato.cloudserver.db;

import eu.jaldato.cloudserver.dao.DAOManager;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import io.quarkus.flyway.FlywayDataSource;
import org.flywaydb.core.Flyway;

@ApplicationScoped
public class DBObjects extends DB {

    @Inject
    DAOManager daoManager;
    @Inject
    @FlywayDataSource("objects")
    Flyway flyway;

    public DBObjects() {
        super("objects");
    }

    @Override
    public Flyway getFlyway() {
        return flyway;
    }

    // the catalog of a task is opened together with the metadata database of its context
    @Override
    public void open(Task task) {
        super.open(task);
        daoManager.metadata(task);
    }
}
