/*
 * Singleton jOOQ DAO for the SP configuration table, built on the jOOQ configuration from DBMem.
 */
package eu.jaldato.cloudserver.dao;

import eu.jaldato.cloudserver.db.DBMem;
import eu.jaldato.cloudserver.generated.mem.tables.daos.SpConfigDao;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SPConfigDAO extends SpConfigDao {

    /**
     * The configuration is taken once from DBMem and kept for the DAO's lifetime.
     */
    @Inject
    public SPConfigDAO(DBMem dbMem) {
        super(dbMem.configuration());
    }
}
