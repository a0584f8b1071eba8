/*
 * Reads and writes name/value pairs in the PROPERTY table of a task's metadata database, which
 * DAOManager returns for that task.
 */
package eu.jaldato.cloudserver.service;

import static eu.jaldato.cloudserver.generated.metadata.Tables.PROPERTY;

import eu.jaldato.cloudserver.dao.DAOManager;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jooq.DSLContext;

@Singleton
public class OptionalPropertiesService {

    private final DAOManager daoManager;

    @Inject
    public OptionalPropertiesService(DAOManager daoManager) {
        this.daoManager = daoManager;
    }

    public Map<String, String> get(Task task) {
        // The result is keyed by NAME. jOOQ's fetchMap throws if two rows share a name.
        return daoManager.metadata(task).selectFrom(PROPERTY).fetchMap(PROPERTY.NAME, PROPERTY.VALUE);
    }

    public void update(Task task, Map<String, String> properties, boolean replace) {
        DSLContext dsl = daoManager.metadata(task);
        // With replace set, every existing row is deleted first, so names missing from properties
        // are dropped. Without it they are kept.
        if (replace) {
            dsl.deleteFrom(PROPERTY).execute();
        }
        // Each entry is an upsert keyed on NAME, so an existing name gets its value overwritten.
        // An empty map changes nothing beyond the optional delete.
        properties.forEach((name, value) -> dsl.mergeInto(PROPERTY).key(PROPERTY.NAME).values(name, value).execute());
    }
}
