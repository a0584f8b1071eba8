/*
 * Binds the per-key database handling to the "metadata" data source, migrating each file with the
 * Flyway instance configured for that source.
 */
package eu.jaldato.cloudserver.db;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import io.quarkus.flyway.FlywayDataSource;
import org.flywaydb.core.Flyway;

@ApplicationScoped
public class DBMetadata extends DB {

    @Inject
    @FlywayDataSource("metadata")
    Flyway flyway;

    public DBMetadata() {
        super("metadata");
    }

    @Override
    public Flyway getFlyway() {
        return flyway;
    }
}
