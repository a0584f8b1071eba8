/*
 * Keeps per-task user rows through the shared TaskItemRows helpers, keyed by the task's guid. It
 * offers only status updates and deletion of all rows of a task.
 */
package eu.jaldato.cloudserver.service;

import eu.jaldato.cloudserver.dao.TaskItemRows;
import eu.jaldato.cloudserver.dao.UserDAO;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserService {

    private final UserDAO userDAO;

    @Inject
    public UserService(UserDAO userDAO) {
        this.userDAO = userDAO;
    }

    public void updateStatus(Task task, String id, String status, long items, long transferred) {
        TaskItemRows.updateStatus(userDAO, task.getGuid(), id, status, items, transferred);
    }

    public void delete(Task task) {
        TaskItemRows.delete(userDAO, task.getGuid());
    }
}
