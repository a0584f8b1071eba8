/*
 * Manages storage-provider configs that belong to tasks, stored through SPConfigDAO. add refuses
 * finished tasks, then stamps the incoming config with a random GUID, the owning task's GUID and a
 * creation time before inserting it. Lookups go either by task or by a set of config GUIDs.
 * validate rejects a GUID that does not name a config of the given task. delete removes every
 * config of a task.
 */
package eu.jaldato.cloudserver.service;

import eu.jaldato.cloudserver.dao.SPConfigDAO;
import eu.jaldato.cloudserver.exception.ApiException;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.SpConfig;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.core.Response;

@Singleton
public class SPConfigService {

    private final SPConfigDAO spConfigDAO;
    private final TaskService taskService;

    @Inject
    public SPConfigService(SPConfigDAO spConfigDAO, TaskService taskService) {
        this.spConfigDAO = spConfigDAO;
        this.taskService = taskService;
    }

    public SpConfig add(String taskGuid, SpConfig spConfig) {
        Task task = taskService.getTaskByGuid(taskGuid);
        taskService.throwIfIsFinished(task);
        // Any GUID or task GUID already on the incoming object is overwritten, so callers cannot
        // choose them.
        spConfig.setGuid(UUID.randomUUID().toString());
        spConfig.setTaskGuid(task.getGuid());
        // The creation time is in epoch milliseconds.
        spConfig.setCreated(System.currentTimeMillis());
        spConfigDAO.insert(spConfig);
        return spConfig;
    }

    public List<SpConfig> getByTask(String taskGuid) {
        // The task is resolved first, and its stored GUID is used as the lookup key.
        return spConfigDAO.fetchByTaskGuid(taskService.getTaskByGuid(taskGuid).getGuid());
    }

    public List<SpConfig> getByGuids(Collection<String> guids) {
        return spConfigDAO.fetchByGuid(guids.toArray(new String[0]));
    }

    public void validate(Task task, String guid) {
        SpConfig spConfig = guid == null ? null : spConfigDAO.findById(guid);
        // A null guid, an unknown guid and a config that belongs to another task all produce the
        // same 400 error. For example, a null guid gives a message ending in "null".
        if (spConfig == null || !spConfig.getTaskGuid().equals(task.getGuid())) {
            throw new ApiException(Response.Status.BAD_REQUEST, "Unknown storage-provider config " + guid);
        }
    }

    public void delete(Task task) {
        spConfigDAO.delete(spConfigDAO.fetchByTaskGuid(task.getGuid()));
    }
}
