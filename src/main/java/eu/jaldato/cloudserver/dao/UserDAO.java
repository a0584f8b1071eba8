/*
 * Singleton jOOQ DAO for the task user table, built on the jOOQ configuration from DBMem.
 */
package eu.jaldato.cloudserver.dao;

import eu.jaldato.cloudserver.db.DBMem;
import eu.jaldato.cloudserver.generated.mem.tables.daos.TaskUserDao;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserDAO extends TaskUserDao {

    /**
     * DBMem is required at construction, and its configuration is kept for the DAO's lifetime.
     */
    @Inject
    public UserDAO(DBMem dbMem) {
        super(dbMem.configuration());
    }
}
