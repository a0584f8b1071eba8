/*
 * Singleton jOOQ DAO for the agent table, built on the jOOQ configuration that DBMem supplies.
 */
package eu.jaldato.cloudserver.dao;

import eu.jaldato.cloudserver.db.DBMem;
import eu.jaldato.cloudserver.generated.mem.tables.daos.AgentDao;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AgentDAO extends AgentDao {

    /**
     * DBMem is required at construction; its configuration is fixed for the DAO's lifetime.
     */
    @Inject
    public AgentDAO(DBMem dbMem) {
        super(dbMem.configuration());
    }
}
