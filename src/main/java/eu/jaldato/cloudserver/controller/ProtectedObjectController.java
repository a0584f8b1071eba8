/*
 * Maps the REST API under /tasks/{taskGuid}/objects onto ProtectedObjectService. Every endpoint
 * first resolves the task named in the path and then hands that task, with path, query and body
 * values, to one service method. Epoch-millisecond query values become Timestamps, and absent ones
 * stay null. The endpoints that stage and commit temporary objects record an agent heartbeat when
 * an Authorization header is sent. The browse endpoint reshapes the service's object-to-versions
 * map into DTOs, and the retention endpoint picks the storage-session or the per-version scheme by
 * the microserver.spp setting.
 */
package eu.jaldato.cloudserver.controller;

import eu.jaldato.cloudserver.dto.DeleteTaskDataProtectorResponse;
import eu.jaldato.cloudserver.dto.DeleteTaskDataProtectorSessionDTO;
import eu.jaldato.cloudserver.dto.DeleteTaskProtectedObjectWithVersionDTO;
import eu.jaldato.cloudserver.dto.DeleteTaskResponse;
import eu.jaldato.cloudserver.dto.NameAndGuid;
import eu.jaldato.cloudserver.dto.ProtectedObjectCountsDTO;
import eu.jaldato.cloudserver.dto.ProtectedObjectFull;
import eu.jaldato.cloudserver.dto.ProtectedObjectPatchRequest;
import eu.jaldato.cloudserver.dto.ProtectedObjectRequest;
import eu.jaldato.cloudserver.dto.ProtectedObjectVersionsDTO;
import eu.jaldato.cloudserver.dto.ResultWithPagination;
import eu.jaldato.cloudserver.dto.SubmitFileMetadataRequest;
import eu.jaldato.cloudserver.enums.FilterObjects;
import eu.jaldato.cloudserver.enums.VerificationStatus;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.ProtectedObjectTemp;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.generated.objects.tables.pojos.ProtectedObjectVersion;
import eu.jaldato.cloudserver.helper.Mapper;
import eu.jaldato.cloudserver.service.AgentService;
import eu.jaldato.cloudserver.service.ProtectedObjectService;
import eu.jaldato.cloudserver.service.TaskService;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.PATCH;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

import org.eclipse.microprofile.config.inject.ConfigProperty;

@Path("/tasks/{taskGuid}/objects")
@Produces(MediaType.APPLICATION_JSON)
public class ProtectedObjectController {

    /**
     * Read from microserver.spp. When true, /retention-batch hands out whole storage sessions
     * instead of single versions.
     */
    @ConfigProperty(name = "microserver.spp")
    boolean isSPP;

    @Inject
    TaskService taskService;
    @Inject
    ProtectedObjectService protectedObjectService;
    @Inject
    AgentService agentService;
    @Inject
    Mapper mapper;

    @GET
    @Path("/root")
    public ProtectedObjectFull getRoot(@PathParam("taskGuid") String taskGuid, @QueryParam("name") @DefaultValue("") String name) {
        // The name is used only when the catalog has no root yet and one is created; an existing
        // root keeps its name.
        return protectedObjectService.getRootDirectory(task(taskGuid), name);
    }

    @POST
    @Path("/directories")
    public ProtectedObjectFull addDirectory(@PathParam("taskGuid") String taskGuid, @Valid @NotNull ProtectedObjectRequest request) {
        // A missing parent guid means the root. An existing live child with the same name and type
        // is returned instead of a new one.
        return protectedObjectService.addDirectory(task(taskGuid), mapper.toFull(request));
    }

    @POST
    @Path("/containers")
    public ProtectedObjectFull addContainer(@PathParam("taskGuid") String taskGuid, @Valid @NotNull NameAndGuid container) {
        // The body's guid becomes the container's external source id. A live container with that
        // id is reused wherever it sits in the tree.
        return protectedObjectService.createContainerDirectory(task(taskGuid), container.name, container.guid);
    }

    @GET
    @Path("/path")
    public Map<String, String> findByPath(@PathParam("taskGuid") String taskGuid, @QueryParam("path") @NotNull String path) {
        // Slash-separated names are resolved level by level from the root. An empty path yields
        // the root's guid, and a missing segment gives 404.
        return Map.of("guid", protectedObjectService.findGuidByPath(task(taskGuid), path));
    }

    @POST
    @Path("/{guid}/move")
    public ProtectedObjectFull move(@PathParam("taskGuid") String taskGuid, @PathParam("guid") String guid, @Valid @NotNull NameAndGuid target) {
        Task task = task(taskGuid);
        // Moving runs first, so a rejected target (a file, or the object's own subtree) leaves the
        // name unchanged too.
        protectedObjectService.move(task, guid, target.guid);
        // Only the name is set on the patch request. Patch keeps the old name when target.name is
        // null or empty, so a move need not rename.
        ProtectedObjectPatchRequest rename = new ProtectedObjectPatchRequest();
        rename.name = target.name;
        return protectedObjectService.patch(task, guid, rename);
    }

    @DELETE
    @Path("/directories")
    public Map<String, Long> deleteEmptyDirectories(@PathParam("taskGuid") String taskGuid) {
        // Hard-deletes each object with a parent, a non-file type and no live file below it. The
        // count includes nested ones removed along with their topmost empty ancestor.
        return Map.of("count", protectedObjectService.forceDeleteAllDirs(task(taskGuid)));
    }

    @POST
    @Path("/temp")
    public ProtectedObjectTemp addTemp(@PathParam("taskGuid") String taskGuid, @HeaderParam(HttpHeaders.AUTHORIZATION) String authorization,
            @Valid @NotNull ProtectedObjectRequest request) {
        // With a header present, an unknown token fails the request with 401 before anything is
        // staged. Without a header, no heartbeat is recorded.
        agentService.heartbeatIfPresent(authorization);
        return protectedObjectService.addTemp(task(taskGuid), mapper.toTemp(request));
    }

    @POST
    @Path("/temp/commit")
    public void commitTemp(@PathParam("taskGuid") String taskGuid, @HeaderParam(HttpHeaders.AUTHORIZATION) String authorization,
            SubmitFileMetadataRequest request) {
        agentService.heartbeatIfPresent(authorization);
        // Turns the staged row into a catalog object and, unless its hash matches the newest live
        // version, a new version. The temporary row is removed at the end.
        protectedObjectService.commitTemp(task(taskGuid), request);
    }

    @DELETE
    @Path("/temp/{guid}")
    public void rollbackTemp(@PathParam("taskGuid") String taskGuid, @PathParam("guid") String guid) {
        // The resolved task is discarded; the temporary row is deleted by its guid alone.
        task(taskGuid);
        protectedObjectService.rollbackTemp(guid);
    }

    @DELETE
    @Path("/temp")
    public void clearTemp(@PathParam("taskGuid") String taskGuid) {
        protectedObjectService.clearTemp(task(taskGuid));
    }

    @GET
    @Path("/{guid}")
    public ProtectedObjectFull get(@PathParam("taskGuid") String taskGuid, @PathParam("guid") String guid, @QueryParam("at") Long at) {
        // at is in epoch milliseconds. With it, the object must have been created by then and not
        // deleted by then, and the version valid at that time is shown.
        return protectedObjectService.getByGuid(task(taskGuid), guid, timestamp(at));
    }

    @GET
    @Path("/{guid}/children")
    public List<ProtectedObjectFull> children(@PathParam("taskGuid") String taskGuid, @PathParam("guid") String guid,
            @QueryParam("from") Long from, @QueryParam("to") Long to, @QueryParam("deleted") boolean deleted,
            @QueryParam("filter") @DefaultValue("ALL") FilterObjects filter, @QueryParam("offset") @DefaultValue("0") long offset,
            @QueryParam("limit") @DefaultValue("100") long limit) {
        // Paging runs in SQL over non-file objects first, then name and guid, so consecutive
        // offsets see one fixed order. Each child shows its version as of to, or its newest live
        // version.
        return protectedObjectService.listChildren(task(taskGuid), guid, timestamp(from), timestamp(to), deleted, filter, offset, limit);
    }

    @GET
    @Path("/{guid}/browse")
    public ResultWithPagination<List<ProtectedObjectVersionsDTO>> browse(@PathParam("taskGuid") String taskGuid, @PathParam("guid") String guid,
            @QueryParam("sort") String sort, @QueryParam("direction") String direction, @QueryParam("from") Long from,
            @QueryParam("to") Long to, @QueryParam("deleted") boolean deleted, @QueryParam("offset") @DefaultValue("0") long offset,
            @QueryParam("limit") @DefaultValue("100") long limit, @QueryParam("dateFrom") Long dateFrom, @QueryParam("dateTo") Long dateTo,
            @QueryParam("search") String search) {
        // Search text, write-date window, sorting and paging all run in the service over every
        // child, so total counts the matches after filtering.
        var page = protectedObjectService.listChildrenWithVersionsForUI(task(taskGuid), guid, sort, direction, timestamp(from), timestamp(to),
                deleted, offset, limit, timestamp(dateFrom), timestamp(dateTo), search);
        ResultWithPagination<List<ProtectedObjectVersionsDTO>> result = new ResultWithPagination<>();
        result.result = page.result.entrySet().stream().map(entry -> {
            ProtectedObjectVersionsDTO dto = new ProtectedObjectVersionsDTO();
            // Versions arrive oldest first, and each DTO's list keeps that order.
            dto.versions = entry.getValue().stream().map(pair -> mapper.toFull(entry.getKey(), pair.getLeft(), pair.getRight()))
                    .collect(Collectors.toList());
            // The object view is the last, newest version in the window. With none, the object is
            // mapped with no version and no storage session.
            dto.object = dto.versions.isEmpty() ? mapper.toFull(entry.getKey(), null, null) : dto.versions.get(dto.versions.size() - 1);
            return dto;
        }).collect(Collectors.toList());
        // Paging fields are copied as the service set them: total is the filtered count, while
        // offset and limit echo the request.
        result.total = page.total;
        result.offset = page.offset;
        result.limit = page.limit;
        return result;
    }

    @GET
    @Path("/{guid}/versions")
    public List<ProtectedObjectVersion> versions(@PathParam("taskGuid") String taskGuid, @PathParam("guid") String guid) {
        return protectedObjectService.getAllVersions(task(taskGuid), guid);
    }

    @GET
    @Path("/{guid}/count")
    public ProtectedObjectCountsDTO count(@PathParam("taskGuid") String taskGuid, @PathParam("guid") String guid) {
        return protectedObjectService.countRecursive(task(taskGuid), guid);
    }

    @GET
    @Path("/{guid}/preview")
    public Map<String, String> preview(@PathParam("taskGuid") String taskGuid, @PathParam("guid") String guid) {
        return Map.of("preview", protectedObjectService.getPreview(task(taskGuid), guid));
    }

    @PUT
    @Path("/external/{id}/preview")
    public void putPreview(@PathParam("taskGuid") String taskGuid, @PathParam("id") String id, Map<String, String> preview) {
        // Only the preview key of the body is stored, against the first object with this external
        // id whose deleted field is null.
        protectedObjectService.putPreviewByExternalSourceId(task(taskGuid), id, preview.get("preview"));
    }

    @GET
    @Path("/external/{id}")
    public Object getByExternalSourceId(@PathParam("taskGuid") String taskGuid, @PathParam("id") String id,
            @QueryParam("notDeleted") boolean notDeleted) {
        Task task = task(taskGuid);
        // The return type is Object because the branches differ. One is a single live object (404
        // if none); the other is every object with the id, deleted ones included, oldest first.
        return notDeleted ? protectedObjectService.getNotDeletedByExternalSourceId(task, id) : protectedObjectService.getByExternalSourceId(task, id);
    }

    @GET
    @Path("/{guid}/occurrences")
    public List<ProtectedObjectFull> occurrences(@PathParam("taskGuid") String taskGuid, @PathParam("guid") String guid) {
        return protectedObjectService.getEventOccurrence(task(taskGuid), guid);
    }

    @GET
    @Path("/{guid}/series-master")
    public ProtectedObjectFull seriesMaster(@PathParam("taskGuid") String taskGuid, @PathParam("guid") String guid) {
        return protectedObjectService.getCalendarEventSeriesMasterObject(task(taskGuid), guid);
    }

    @GET
    @Path("/{guid}/original-path")
    public Map<String, String> originalPath(@PathParam("taskGuid") String taskGuid, @PathParam("guid") String guid) {
        Task task = task(taskGuid);
        // The path lists the names of the object's ancestors below the root, so an object directly
        // under the root yields /.
        return Map.of("path", protectedObjectService.getOriginalObjectDirectoryPath(task, protectedObjectService.getByGuid(task, guid)));
    }

    @PATCH
    @Path("/{guid}")
    public ProtectedObjectFull patch(@PathParam("taskGuid") String taskGuid, @PathParam("guid") String guid, ProtectedObjectPatchRequest request) {
        // Null or empty fields in the request keep their current values; metadata goes to the
        // newest live version only.
        return protectedObjectService.patch(task(taskGuid), guid, request);
    }

    @DELETE
    @Path("/{guid}")
    public void delete(@PathParam("taskGuid") String taskGuid, @PathParam("guid") String guid, @QueryParam("time") Long time,
            @QueryParam("force") boolean force) {
        // force removes the subtree's rows outright. Otherwise the subtree is marked deleted at
        // time, or at the current time when time is absent.
        protectedObjectService.delete(task(taskGuid), guid, time, force);
    }

    @DELETE
    @Path("/external/{id}")
    public void deleteByExternalSourceId(@PathParam("taskGuid") String taskGuid, @PathParam("id") String id, @QueryParam("time") Long time) {
        protectedObjectService.deleteByExternalSourceId(task(taskGuid), id, time);
    }

    @PUT
    @Path("/{guid}/verification")
    public void verification(@PathParam("taskGuid") String taskGuid, @PathParam("guid") String guid,
            @QueryParam("status") @NotNull VerificationStatus status) {
        // guid may name a version, or an object whose newest live version is then updated.
        protectedObjectService.updateDataVerificationStatus(task(taskGuid), guid, status);
    }

    @GET
    @Path("/delete-batch")
    public DeleteTaskResponse deleteBatch(@PathParam("taskGuid") String taskGuid) {
        // Successive calls page through the versions to delete, with the cursor kept on the task.
        // last tells when no further page is expected.
        return protectedObjectService.getDeleteTaskNextBatch(task(taskGuid));
    }

    @POST
    @Path("/delete-batch")
    public void processDeleteBatch(@PathParam("taskGuid") String taskGuid, List<DeleteTaskProtectedObjectWithVersionDTO> batch) {
        // Every pair is checked before anything changes, so one unknown pair rejects the whole
        // batch with 404.
        protectedObjectService.processDeleteTaskBatch(task(taskGuid), batch);
    }

    // SPP applies retention to whole storage sessions
    @GET
    @Path("/retention-batch")
    public DeleteTaskResponse retentionBatch(@PathParam("taskGuid") String taskGuid) {
        Task task = task(taskGuid);
        // With SPP, the batch is every superseded live version of the next old storage session.
        // Otherwise it is the next page of superseded versions created before the retention date.
        return isSPP ? protectedObjectService.getSPPRetentionTaskNextBatch(task) : protectedObjectService.getRetentionTaskNextBatch(task);
    }

    @GET
    @Path("/spp-retention-batch")
    public DeleteTaskResponse sppRetentionBatch(@PathParam("taskGuid") String taskGuid) {
        return protectedObjectService.getSPPRetentionTaskNextBatch(task(taskGuid));
    }

    @GET
    @Path("/data-protector/delete-session")
    public DeleteTaskDataProtectorResponse dataProtectorDeleteSession(@PathParam("taskGuid") String taskGuid) {
        // No cursor is kept: the same session comes back until processDataProtectorSession marks
        // it deleted.
        return protectedObjectService.getDeleteTaskDataProtectorNextSession(task(taskGuid));
    }

    @POST
    @Path("/data-protector/delete-session")
    public void processDataProtectorSession(@PathParam("taskGuid") String taskGuid, DeleteTaskDataProtectorSessionDTO session) {
        // Marks the session and its live versions deleted, then marks deleted any object left
        // without a live version.
        protectedObjectService.processDeleteTaskDataProtectorBatch(task(taskGuid), session);
    }

    @GET
    @Path("/data-protector/retention-batch")
    public DeleteTaskDataProtectorResponse dataProtectorRetentionBatch(@PathParam("taskGuid") String taskGuid) {
        return protectedObjectService.getRetentionTaskNextBatchForDataProtector(task(taskGuid));
    }

    @GET
    @Path("/spconfigs")
    public List<String> spConfigs(@PathParam("taskGuid") String taskGuid, @QueryParam("lastVersions") boolean lastVersions) {
        Task task = task(taskGuid);
        // With lastVersions set, returns only the configurations of sessions holding the newest
        // live version of a live object. Otherwise returns those of every session, deleted ones
        // included.
        return lastVersions ? protectedObjectService.getUsedSPConfigsForLastVersions(task) : protectedObjectService.getAllUsedSPConfigs(task);
    }

    @GET
    @Path("/leftovers")
    public void leftovers(@PathParam("taskGuid") String taskGuid) {
        // Answers with no body when nothing is left. Live versions or unprotected objects still
        // present give 409.
        protectedObjectService.throwIfSomethingLeftInDB(task(taskGuid));
    }

    private Task task(String taskGuid) {
        // Every endpoint calls this, so each request works on the task named in its path.
        return taskService.getTaskByGuid(taskGuid);
    }

    private static Timestamp timestamp(Long millis) {
        // Absent query values stay null, which the service reads as no bound or as the current
        // state.
        return millis == null ? null : new Timestamp(millis);
    }
}
