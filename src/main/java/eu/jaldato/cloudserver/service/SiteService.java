/*
 * Keeps per-task site rows by handing the site DAO and the task's guid to the shared TaskItemRows
 * helpers, so status updates, status reads and deletion all key rows the same way. Only
 * findContainerGuid reads elsewhere: from the object database that DAOManager returns for the
 * task.
 */
package eu.jaldato.cloudserver.service;

import eu.jaldato.cloudserver.dao.DAOManager;
import eu.jaldato.cloudserver.dao.SiteDAO;
import eu.jaldato.cloudserver.dao.TaskItemRows;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.TaskSite;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SiteService {

    private final SiteDAO siteDAO;
    private final DAOManager daoManager;

    @Inject
    public SiteService(SiteDAO siteDAO, DAOManager daoManager) {
        this.siteDAO = siteDAO;
        this.daoManager = daoManager;
    }

    public void updateStatus(Task task, String id, String status, long items, long transferred) {
        TaskItemRows.updateStatus(siteDAO, task.getGuid(), id, status, items, transferred);
    }

    public Map<String, TaskSite> getStatuses(Task task) {
        return TaskItemRows.statuses(siteDAO, task.getGuid());
    }

    /**
     * Looks up id in the task's own object database, not in the site table.
     */
    public String findContainerGuid(Task task, String id) {
        return TaskItemRows.containerGuid(daoManager.objects(task), id);
    }

    public void delete(Task task) {
        TaskItemRows.delete(siteDAO, task.getGuid());
    }
}
