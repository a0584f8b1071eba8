/*
 * Static helpers that work on any jOOQ DAO whose table has these columns, looking the fields up by
 * name so that one code path serves users, sites and groups. updateStatus upserts a row and adds
 * to its counters, statuses reads a task's rows back keyed by id, and delete clears a task's rows.
 * containerGuid looks up the catalog container in a task's objects store.
 */
package eu.jaldato.cloudserver.dao;

import static eu.jaldato.cloudserver.generated.objects.Tables.PROTECTED_OBJECT;

import eu.jaldato.cloudserver.enums.ProtectedObjectType;

import java.util.Map;

import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.Table;
import org.jooq.impl.DAOImpl;
import org.jooq.impl.DSL;

// the per-task rows of users, sites and groups share their columns: task_guid, id, status, items, transferred
public final class TaskItemRows {

    /**
     * The private constructor leaves only static use.
     */
    private TaskItemRows() {
    }

    /**
     * Runs an update first and inserts only when no row matched the task guid and id. The status
     * is overwritten, while items and transferred are added to the stored values, with NULL
     * counted as 0. For example, stored items 5 and a call with items 3 give 8. When no row
     * exists, the insert stores the call's values as they are.
     */
    public static void updateStatus(DAOImpl<?, ?, ?> dao, String taskGuid, String id, String status, long items, long transferred) {
        Table<?> table = dao.getTable();
        // The column names must match the table's field names as jOOQ knows them; an unknown name
        // yields null.
        Field<String> taskGuidField = table.field("TASK_GUID", String.class);
        Field<String> idField = table.field("ID", String.class);
        Field<String> statusField = table.field("STATUS", String.class);
        Field<Long> itemsField = table.field("ITEMS", Long.class);
        Field<Long> transferredField = table.field("TRANSFERRED", Long.class);
        DSLContext dsl = dao.ctx();
        int updated = dsl.update(table).set(statusField, status)
                .set(itemsField, DSL.coalesce(itemsField, 0L).plus(items))
                .set(transferredField, DSL.coalesce(transferredField, 0L).plus(transferred))
                .where(taskGuidField.eq(taskGuid).and(idField.eq(id))).execute();
        // A count of zero means no row exists for this task and id, so a new row is inserted.
        if (updated == 0) {
            dsl.insertInto(table).set(taskGuidField, taskGuid).set(idField, id).set(statusField, status)
                    .set(itemsField, items).set(transferredField, transferred).execute();
        }
    }

    /**
     * Maps each id to a row converted to the DAO's POJO type. fetchMap throws if two rows of the
     * task share an id, and it returns an empty map when the task has no rows.
     */
    public static <P> Map<String, P> statuses(DAOImpl<?, P, ?> dao, String taskGuid) {
        Table<?> table = dao.getTable();
        return dao.ctx().selectFrom(table).where(table.field("TASK_GUID", String.class).eq(taskGuid))
                .fetchMap(table.field("ID", String.class), dao.getType());
    }

    // the catalog container of a site or group: the live container directory with its id as external source id
    public static String containerGuid(DSLContext objects, String id) {
        // Rows with a non-null DELETED value are skipped. fetchOne returns null when no container
        // matches and throws TooManyRowsException when more than one does.
        return objects.select(PROTECTED_OBJECT.GUID).from(PROTECTED_OBJECT).where(PROTECTED_OBJECT.TYPE.eq(ProtectedObjectType.CONTAINER.name()),
                PROTECTED_OBJECT.EXTERNAL_SOURCE_ID.eq(id), PROTECTED_OBJECT.DELETED.isNull()).fetchOne(PROTECTED_OBJECT.GUID);
    }

    /**
     * Removes every row of the task from the DAO's table; when none exist, nothing is removed.
     */
    public static void delete(DAOImpl<?, ?, ?> dao, String taskGuid) {
        dao.ctx().deleteFrom(dao.getTable()).where(dao.getTable().field("TASK_GUID", String.class).eq(taskGuid)).execute();
    }
}
