package eu.jaldato.cloudserver.service;

import static eu.jaldato.cloudserver.generated.objects.Tables.PROTECTED_OBJECT;

import eu.jaldato.cloudserver.dao.DAOManager;
import eu.jaldato.cloudserver.dao.SiteDAO;
import eu.jaldato.cloudserver.dao.TaskItemRows;
import eu.jaldato.cloudserver.enums.ProtectedObjectType;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.TaskSite;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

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
        return siteDAO.fetchByTaskGuid(task.getGuid()).stream().collect(Collectors.toMap(TaskSite::getId, Function.identity()));
    }

    public String findContainerGuid(Task task, String id) {
        return daoManager.objects(task).select(PROTECTED_OBJECT.GUID).from(PROTECTED_OBJECT)
                .where(PROTECTED_OBJECT.TYPE.eq(ProtectedObjectType.CONTAINER.name()), PROTECTED_OBJECT.EXTERNAL_SOURCE_ID.eq(id),
                        PROTECTED_OBJECT.DELETED.isNull())
                .fetchOne(PROTECTED_OBJECT.GUID);
    }

    public void delete(Task task) {
        TaskItemRows.delete(siteDAO, task.getGuid());
    }
}
