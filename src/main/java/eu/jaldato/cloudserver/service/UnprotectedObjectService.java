/*
 * Stores and reads unprotected objects in the per-task object database that DAOManager returns for
 * a task. Each call builds a short-lived jOOQ DAO over that database's configuration. getByTypes
 * is the exception: it queries the table directly so it can filter, sort and page.
 */
package eu.jaldato.cloudserver.service;

import static eu.jaldato.cloudserver.generated.objects.Tables.UNPROTECTED_OBJECT;

import eu.jaldato.cloudserver.dao.DAOManager;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.generated.objects.tables.daos.UnprotectedObjectDao;
import eu.jaldato.cloudserver.generated.objects.tables.pojos.UnprotectedObject;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.jooq.impl.DSL;

@ApplicationScoped
public class UnprotectedObjectService {

    @Inject
    DAOManager daoManager;

    /**
     * Fills in a random UUID guid and the current time in milliseconds only where these are null,
     * so values set by callers survive. The objects are changed in place, and then the whole list
     * is inserted in one call.
     */
    public void add(Task task, List<UnprotectedObject> objects) {
        for (UnprotectedObject object : objects) {
            if (object.getGuid() == null) {
                object.setGuid(UUID.randomUUID().toString());
            }
            if (object.getCreated() == null) {
                object.setCreated(System.currentTimeMillis());
            }
        }
        dao(task).insert(objects);
    }

    public List<UnprotectedObject> getByTypes(Task task, String[] types, int offset, int limit) {
        // A null or empty types array means no filter. Ordering by created and then by guid breaks
        // ties between equal timestamps, so offset paging stays stable: offset 100 with limit 50
        // returns rows 101 to 150 of that order.
        return daoManager.objects(task).selectFrom(UNPROTECTED_OBJECT)
                .where(types == null || types.length == 0 ? DSL.noCondition() : UNPROTECTED_OBJECT.TYPE.in(types))
                .orderBy(UNPROTECTED_OBJECT.CREATED, UNPROTECTED_OBJECT.GUID).offset(offset).limit(limit)
                .fetchInto(UnprotectedObject.class);
    }

    public long count(Task task) {
        return dao(task).count();
    }

    public void delete(Task task, String guid) {
        dao(task).deleteById(guid);
    }

    public void delete(Task task, List<UnprotectedObject> objects) {
        dao(task).deleteById(objects.stream().map(UnprotectedObject::getGuid).collect(Collectors.toList()));
    }

    private UnprotectedObjectDao dao(Task task) {
        return new UnprotectedObjectDao(daoManager.objects(task).configuration());
    }
}
