package eu.jaldato.cloudserver.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Singleton;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.jooq.Configuration;
import org.jooq.DSLContext;
import org.jooq.impl.DSL;

@Singleton
public class DBMem {

    @ConfigProperty(name = "microserver.slowquerylog")
    boolean slowQueryLog;
    @ConfigProperty(name = "microserver.slowquerylog.threshold")
    int slowQueryLogThreshold;

    private Connection connection;
    private Configuration configuration;

    @PostConstruct
    void init() throws SQLException {
        connection = DriverManager.getConnection("jdbc:h2:mem:cloudserver;INIT=RUNSCRIPT FROM 'classpath:db/mem.sql'");
        configuration = DB.configure(connection, slowQueryLog, slowQueryLogThreshold);
    }

    @PreDestroy
    void close() throws SQLException {
        connection.close();
    }

    public Configuration configuration() {
        return configuration;
    }

    public DSLContext create() {
        return DSL.using(configuration);
    }
}
