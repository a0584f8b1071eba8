/*
 * Stores per-task group status, passing each call to TaskItemRows with the task GUID as the key.
 * Status updates, lookups and deletion use GroupDAO. The container lookup instead searches the
 * task's objects store, which DAOManager returns for the task.
 */
package eu.jaldato.cloudserver.service;

import eu.jaldato.cloudserver.dao.DAOManager;
import eu.jaldato.cloudserver.dao.GroupDAO;
import eu.jaldato.cloudserver.dao.TaskItemRows;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.TaskGroup;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GroupService {

    private final GroupDAO groupDAO;
    private final DAOManager daoManager;

    @Inject
    public GroupService(GroupDAO groupDAO, DAOManager daoManager) {
        this.groupDAO = groupDAO;
        this.daoManager = daoManager;
    }

    /**
     * Records the status, item count and transferred bytes for one group id within this task.
     */
    public void updateStatus(Task task, String id, String status, long items, long transferred) {
        TaskItemRows.updateStatus(groupDAO, task.getGuid(), id, status, items, transferred);
    }

    public Map<String, TaskGroup> getStatuses(Task task) {
        return TaskItemRows.statuses(groupDAO, task.getGuid());
    }

    /**
     * Unlike the other methods, this reads from the task's objects store rather than from
     * GroupDAO.
     */
    public String findContainerGuid(Task task, String id) {
        return TaskItemRows.containerGuid(daoManager.objects(task), id);
    }

    public void delete(Task task) {
        TaskItemRows.delete(groupDAO, task.getGuid());
    }
}
