/*
 * Holds one in-memory H2 database for the whole application, created when the singleton is built:
 * the connection's INIT runs the classpath script db/mem.sql, then DB.configure applies the same
 * slow-query logging settings as the file databases.
 */
package eu.jaldato.cloudserver.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.annotation.PostConstruct;
import javax.inject.Singleton;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.jooq.Configuration;

@Singleton
public class DBMem {

    @ConfigProperty(name = "microserver.slowquerylog")
    boolean slowQueryLog;
    @ConfigProperty(name = "microserver.slowquerylog.threshold")
    int slowQueryLogThreshold;

    private Configuration configuration;

    @PostConstruct
    void init() throws SQLException {
        Connection connection = DriverManager.getConnection("jdbc:h2:mem:cloudserver;INIT=RUNSCRIPT FROM 'classpath:db/mem.sql'");
        configuration = DB.configure(connection, slowQueryLog, slowQueryLogThreshold);
    }

    public Configuration configuration() {
        return configuration;
    }
}
