/*
 * Declares MapStruct mappings between database rows, request bodies and response DTOs, with JSON
 * helpers built on the injected Jackson ObjectMapper. Target properties with no source are left
 * unset, and update methods keep a target's current value wherever the source property is null.
 */
package eu.jaldato.cloudserver.helper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import eu.jaldato.cloudserver.dto.AuthResponse;
import eu.jaldato.cloudserver.dto.GroupDTO;
import eu.jaldato.cloudserver.dto.ProtectedObjectFull;
import eu.jaldato.cloudserver.dto.ProtectedObjectRequest;
import eu.jaldato.cloudserver.dto.SPConfigDTO;
import eu.jaldato.cloudserver.dto.SiteDTO;
import eu.jaldato.cloudserver.dto.TaskDTO;
import eu.jaldato.cloudserver.dto.TaskProgressDTO;
import eu.jaldato.cloudserver.dto.TaskStateErrorCodeDTO;
import eu.jaldato.cloudserver.dto.TaskStateSummaryDTO;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.ProtectedObjectTemp;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.SpConfig;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.TaskGroup;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.TaskSite;
import eu.jaldato.cloudserver.generated.objects.tables.pojos.ProtectedObject;
import eu.jaldato.cloudserver.generated.objects.tables.pojos.ProtectedObjectVersion;
import eu.jaldato.cloudserver.generated.objects.tables.pojos.StorageSession;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Named;
import org.mapstruct.NullValuePropertyMappingStrategy;
import org.mapstruct.ReportingPolicy;

@org.mapstruct.Mapper(componentModel = "cdi", unmappedTargetPolicy = ReportingPolicy.IGNORE,
        nullValuePropertyMappingStrategy = NullValuePropertyMappingStrategy.IGNORE)
public abstract class Mapper {

    /**
     * Every JSON helper below depends on this; it is injected into the implementation bean.
     */
    @Inject
    protected ObjectMapper objectMapper;

    public abstract TaskDTO toDTO(Task task);

    /**
     * Each parameter fills the target property of the same name, token and logLevel.
     */
    public abstract AuthResponse toAuthResponse(String token, String logLevel);

    public abstract List<SPConfigDTO> toSPConfigDTOs(List<SpConfig> spConfigs);

    public abstract ProtectedObjectTemp toTemp(ProtectedObjectRequest request);

    public abstract ProtectedObjectFull toFull(ProtectedObjectRequest request);

    /**
     * These lines fix which source fills guid, created, deleted, versionGuid, versionCreated and
     * spConfigGuid; other target properties are matched by name against the three sources.
     */
    @Mapping(target = "guid", source = "object.guid")
    @Mapping(target = "created", source = "object.created")
    @Mapping(target = "deleted", source = "object.deleted")
    @Mapping(target = "versionGuid", source = "version.guid")
    @Mapping(target = "versionCreated", source = "version.created")
    @Mapping(target = "spConfigGuid", source = "session.spConfigGuid")
    public abstract ProtectedObjectFull toFull(ProtectedObject object, ProtectedObjectVersion version, StorageSession session);

    /**
     * Copies matching row properties into the existing DTO; null row values leave the DTO's fields
     * unchanged.
     */
    public abstract void update(@MappingTarget SiteDTO site, TaskSite row);

    /**
     * team is never copied from the row, so it keeps whatever the caller set.
     */
    @Mapping(target = "team", ignore = true)
    public abstract void update(@MappingTarget GroupDTO group, TaskGroup row);

    /**
     * Null JSON gives null; malformed JSON is rethrown as IllegalArgumentException.
     */
    public TaskProgressDTO toProgress(String json) {
        return fromJson(json, new TypeReference<TaskProgressDTO>() { });
    }

    public TaskStateSummaryDTO toSummary(String json) {
        return fromJson(json, new TypeReference<TaskStateSummaryDTO>() { });
    }

    /**
     * The anonymous TypeReference keeps the List element type, so Jackson builds
     * TaskStateErrorCodeDTO objects rather than maps.
     */
    public List<TaskStateErrorCodeDTO> toErrorCodes(String json) {
        return fromJson(json, new TypeReference<List<TaskStateErrorCodeDTO>>() { });
    }

    /**
     * The "json" qualifier makes these two conversions selectable only by mappings that name it.
     */
    @Named("json")
    public Map<String, Object> toMap(String json) {
        return fromJson(json, new TypeReference<Map<String, Object>>() { });
    }

    @Named("json")
    public String toJson(Object value) {
        try {
            // Null stays null instead of being written as the text null.
            return value == null ? null : objectMapper.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private <T> T fromJson(String json, TypeReference<T> type) {
        try {
            return json == null ? null : objectMapper.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
