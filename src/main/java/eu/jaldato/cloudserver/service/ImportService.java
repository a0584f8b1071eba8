/*
 * Reads the user, site, group and team lists for a task from JSON files in the task's guest
 * session directory. Each getter passes a file name and a Jackson type reference to read. read
 * looks up the task, rejects a finished one, then deserializes the file, or returns an empty list
 * when the directory is unset or the file is absent. getTeams also marks each entry as a team.
 */
package eu.jaldato.cloudserver.service;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import eu.jaldato.cloudserver.dto.GroupDTO;
import eu.jaldato.cloudserver.dto.SiteDTO;
import eu.jaldato.cloudserver.dto.UserDTO;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ImportService {

    private final TaskService taskService;
    private final ObjectMapper objectMapper;

    @Inject
    public ImportService(TaskService taskService, ObjectMapper objectMapper) {
        this.taskService = taskService;
        this.objectMapper = objectMapper;
    }

    public List<UserDTO> getUsers(String taskGuid) {
        return read(taskGuid, "users.json", new TypeReference<List<UserDTO>>() { });
    }

    public List<SiteDTO> getSites(String taskGuid) {
        return read(taskGuid, "sites.json", new TypeReference<List<SiteDTO>>() { });
    }

    public List<GroupDTO> getGroups(String taskGuid) {
        return read(taskGuid, "groups.json", new TypeReference<List<GroupDTO>>() { });
    }

    public List<GroupDTO> getTeams(String taskGuid) {
        List<GroupDTO> teams = read(taskGuid, "teams.json", new TypeReference<List<GroupDTO>>() { });
        // Teams and groups share GroupDTO, so the flag is set here. In the empty case the list is
        // the immutable List.of(), but forEach over zero items never writes to it.
        teams.forEach(team -> team.team = true);
        return teams;
    }

    private <T> List<T> read(String taskGuid, String fileName, TypeReference<List<T>> type) {
        Task task = taskService.getTaskByGuid(taskGuid);
        taskService.throwIfIsFinished(task);
        // A null session directory becomes an empty base so Path.of does not fail. The resulting
        // path is then just the file name, and the next line returns before using it.
        Path file = Path.of(task.getGuestSessionDir() == null ? "" : task.getGuestSessionDir(), fileName);
        try {
            // Jackson parse errors are IOExceptions too, so malformed JSON is rethrown below as
            // UncheckedIOException.
            return task.getGuestSessionDir() == null || !Files.exists(file) ? List.of() : objectMapper.readValue(file.toFile(), type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
