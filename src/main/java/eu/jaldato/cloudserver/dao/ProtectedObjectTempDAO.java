/*
 * Singleton jOOQ DAO for the temporary protected object table, using the jOOQ configuration that
 * DBMem provides.
 */
package eu.jaldato.cloudserver.dao;

import eu.jaldato.cloudserver.db.DBMem;
import eu.jaldato.cloudserver.generated.mem.tables.daos.ProtectedObjectTempDao;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ProtectedObjectTempDAO extends ProtectedObjectTempDao {

    /**
     * Takes the configuration once from DBMem and keeps it for the DAO's lifetime.
     */
    @Inject
    public ProtectedObjectTempDAO(DBMem dbMem) {
        super(dbMem.configuration());
    }
}
