/*
 * Singleton jOOQ DAO for the task site table, using the jOOQ configuration from DBMem.
 */
package eu.jaldato.cloudserver.dao;

import eu.jaldato.cloudserver.db.DBMem;
import eu.jaldato.cloudserver.generated.mem.tables.daos.TaskSiteDao;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SiteDAO extends TaskSiteDao {

    /**
     * DBMem is needed at construction, and its configuration stays fixed for the DAO's lifetime.
     */
    @Inject
    public SiteDAO(DBMem dbMem) {
        super(dbMem.configuration());
    }
}
