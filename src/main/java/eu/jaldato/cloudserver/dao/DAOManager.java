/*
 * Hands out per-task jOOQ contexts for the objects and metadata stores, leaving creation and
 * closing to DBObjects and DBMetadata. close releases both stores for a task in one call.
 */
package eu.jaldato.cloudserver.dao;

import eu.jaldato.cloudserver.db.DBMetadata;
import eu.jaldato.cloudserver.db.DBObjects;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jooq.DSLContext;

@Singleton
public class DAOManager {

    private final DBObjects dbObjects;
    private final DBMetadata dbMetadata;

    @Inject
    public DAOManager(DBObjects dbObjects, DBMetadata dbMetadata) {
        this.dbObjects = dbObjects;
        this.dbMetadata = dbMetadata;
    }

    /**
     * Each call goes to DBObjects.create with the task.
     */
    public DSLContext objects(Task task) {
        return dbObjects.create(task);
    }

    public DSLContext metadata(Task task) {
        return dbMetadata.create(task);
    }

    /**
     * Closes the objects store first and then the metadata store. If the first close throws, the
     * second is skipped.
     */
    public void close(Task task) {
        dbObjects.close(task);
        dbMetadata.close(task);
    }
}
