/*
 * Singleton jOOQ DAO for the task table, built on the jOOQ configuration from DBMem.
 */
package eu.jaldato.cloudserver.dao;

import eu.jaldato.cloudserver.db.DBMem;
import eu.jaldato.cloudserver.generated.mem.tables.daos.TaskDao;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TaskDAO extends TaskDao {

    /**
     * The configuration is taken from DBMem once, at construction, and kept.
     */
    @Inject
    public TaskDAO(DBMem dbMem) {
        super(dbMem.configuration());
    }
}
