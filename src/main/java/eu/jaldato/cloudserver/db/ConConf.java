/*
 * Pairs one open JDBC connection with the jOOQ configuration built on it, so closing code can
 * reach the connection while queries use the configuration.
 */
package eu.jaldato.cloudserver.db;

import java.sql.Connection;

import org.jooq.Configuration;

public class ConConf {

    private final Connection connection;
    private final Configuration configuration;

    public ConConf(Connection connection, Configuration configuration) {
        this.connection = connection;
        this.configuration = configuration;
    }

    public Connection getConnection() {
        return connection;
    }

    public Configuration getConfiguration() {
        return configuration;
    }
}
