/*
 * Singleton jOOQ DAO for the task group table, built on the jOOQ configuration from DBMem.
 */
package eu.jaldato.cloudserver.dao;

import eu.jaldato.cloudserver.db.DBMem;
import eu.jaldato.cloudserver.generated.mem.tables.daos.TaskGroupDao;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GroupDAO extends TaskGroupDao {

    /**
     * The DAO cannot exist without DBMem, whose configuration it keeps for its lifetime.
     */
    @Inject
    public GroupDAO(DBMem dbMem) {
        super(dbMem.configuration());
    }
}
