/*
 * Keeps each task's catalog of protected objects in the task's objects database: a tree linked by
 * parent guid, the objects' versions, the storage sessions those versions were written in, and
 * previews. Staged temporary rows are kept through ProtectedObjectTempDAO. Agents stage an object
 * with addTemp, and commitTemp turns it into an object plus, when its content changed, a version.
 * Browse methods read the tree as of a time, and change methods edit or soft-delete it. The
 * deletion and retention methods hand out batches or sessions that callers process and then
 * confirm; version batches page with a cursor stored on the task. Tree-building, commit and
 * deletion methods are synchronized on this instance.
 */
package eu.jaldato.cloudserver.service;

import static eu.jaldato.cloudserver.generated.metadata.Tables.PROPERTY;
import static eu.jaldato.cloudserver.generated.objects.Tables.PROTECTED_OBJECT;
import static eu.jaldato.cloudserver.generated.objects.Tables.PROTECTED_OBJECT_PREVIEW;
import static eu.jaldato.cloudserver.generated.objects.Tables.PROTECTED_OBJECT_VERSION;
import static eu.jaldato.cloudserver.generated.objects.Tables.STORAGE_SESSION;

import eu.jaldato.cloudserver.dao.DAOManager;
import eu.jaldato.cloudserver.dao.ProtectedObjectTempDAO;
import eu.jaldato.cloudserver.dto.DeleteTaskDataProtectorResponse;
import eu.jaldato.cloudserver.dto.DeleteTaskDataProtectorSessionDTO;
import eu.jaldato.cloudserver.dto.DeleteTaskProtectedObjectWithVersionDTO;
import eu.jaldato.cloudserver.dto.DeleteTaskResponse;
import eu.jaldato.cloudserver.dto.ProtectedObjectCountsDTO;
import eu.jaldato.cloudserver.dto.ProtectedObjectFull;
import eu.jaldato.cloudserver.dto.ProtectedObjectPatchRequest;
import eu.jaldato.cloudserver.dto.ResultWithPagination;
import eu.jaldato.cloudserver.dto.SubmitFileMetadataRequest;
import eu.jaldato.cloudserver.enums.FilterObjects;
import eu.jaldato.cloudserver.enums.ProtectedObjectType;
import eu.jaldato.cloudserver.enums.ServiceFeature;
import eu.jaldato.cloudserver.enums.VerificationStatus;
import eu.jaldato.cloudserver.exception.ApiException;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.ProtectedObjectTemp;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.generated.objects.tables.pojos.ProtectedObject;
import eu.jaldato.cloudserver.generated.objects.tables.pojos.ProtectedObjectVersion;
import eu.jaldato.cloudserver.generated.objects.tables.pojos.StorageSession;
import eu.jaldato.cloudserver.generated.objects.tables.records.ProtectedObjectRecord;
import eu.jaldato.cloudserver.generated.objects.tables.records.ProtectedObjectVersionRecord;
import eu.jaldato.cloudserver.helper.Mapper;
import eu.jaldato.cloudserver.logger.StatusLogger;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.OrderField;
import org.jooq.Record;
import org.jooq.impl.DSL;

@ApplicationScoped
public class ProtectedObjectService {

    /**
     * Stored type name of files. Every test against it treats all other types as directories.
     */
    private static final String FILE = ProtectedObjectType.FILE.name();
    /**
     * Sort keys for the browse view, each read from a pair of an object entry and the newest
     * version in the window. Size and lastWriteDate are null when there is no version, and names
     * compare in lower case.
     */
    private static final Map<String, Function<Pair<Map.Entry<ProtectedObject, List<Pair<ProtectedObjectVersion, StorageSession>>>, ProtectedObjectVersion>, Comparable>> SORT_KEYS = Map.of(
            "name", pair -> pair.getLeft().getKey().getName().toLowerCase(),
            "size", pair -> pair.getRight() == null ? null : pair.getRight().getSize(),
            "lastWriteDate", pair -> pair.getRight() == null ? null : pair.getRight().getLastWriteDate(),
            "created", pair -> pair.getLeft().getKey().getCreated());
    /**
     * Non-file objects (0) come before files (1), then order is by name, with guid breaking ties
     * so offset paging sees one fixed order.
     */
    private static final OrderField<?>[] ORDER = { DSL.when(PROTECTED_OBJECT.TYPE.eq(FILE), 1).otherwise(0), PROTECTED_OBJECT.NAME, PROTECTED_OBJECT.GUID };

    /**
     * Boxed; commitTemp unboxes it when deciding whether to validate the storage configuration.
     */
    @ConfigProperty(name = "microserver.spp")
    Boolean isSPP;

    private UnprotectedObjectService unprotectedObjectService;
    private TaskService taskService;
    private DAOManager daoManager;
    private ProtectedObjectTempDAO tempDAO;
    private Mapper mapper;
    private StatusLogger statusLogger;
    private SPConfigService spConfigService;

    /**
     * Leaves every collaborator null; only the injecting constructor sets them.
     */
    public ProtectedObjectService() {
    }

    @Inject
    public ProtectedObjectService(UnprotectedObjectService unprotectedObjectService, TaskService taskService, DAOManager daoManager,
            ProtectedObjectTempDAO tempDAO, Mapper mapper, StatusLogger statusLogger, SPConfigService spConfigService) {
        this.unprotectedObjectService = unprotectedObjectService;
        this.taskService = taskService;
        this.daoManager = daoManager;
        this.tempDAO = tempDAO;
        this.mapper = mapper;
        this.statusLogger = statusLogger;
        this.spConfigService = spConfigService;
    }

    // tree

    public synchronized ProtectedObjectFull getRootDirectory(Task task, String name) {
        var db = db(task);
        // The oldest parentless object is the root. When there is none, one is created with the
        // given name, or with an empty one for null.
        var root = root(db);
        // Because the method is synchronized, concurrent first calls on this instance create only
        // one root; other methods reach it through rootGuid.
        if (root == null) {
            root = insert(db, UUID.randomUUID().toString(), null, StringUtils.defaultString(name), ProtectedObjectType.ROOT.name(), null, null, null);
        }
        return full(db, root, null);
    }

    public synchronized ProtectedObjectFull addDirectory(Task task, ProtectedObjectFull full) {
        var db = db(task);
        // A null parent guid means the root; an unknown parent guid gives 404.
        var parent = object(db, full.parentGuid == null ? rootGuid(task) : full.parentGuid);
        // Type defaults to DIRECTORY, and insert rejects names that are not ProtectedObjectType
        // constants.
        String type = full.type == null ? ProtectedObjectType.DIRECTORY.name() : full.type;
        // An existing live child with the same name and type is returned as is, so repeated calls
        // do not duplicate directories, and the request's guid and other fields are then ignored.
        var directory = child(db, parent.getGuid(), full.name, type);
        if (directory == null) {
            // Keeps the caller's guid when one is given, and inherits the parent's mount point
            // when none is sent.
            directory = insert(db, full.guid == null ? UUID.randomUUID().toString() : full.guid, parent.getGuid(), full.name, type, full.subType, full.externalSourceId,
                    full.mountPoint == null ? parent.getMountPoint() : full.mountPoint);
        }
        return full(db, directory, null);
    }

    public synchronized ProtectedObjectFull createContainerDirectory(Task task, String name, String externalSourceId) {
        var db = db(task);
        String rootGuid = rootGuid(task);
        // Containers are matched by type and external source id among live objects anywhere in the
        // tree, not only under the root.
        var container = db.selectFrom(PROTECTED_OBJECT).where(PROTECTED_OBJECT.TYPE.eq(ProtectedObjectType.CONTAINER.name()),
                PROTECTED_OBJECT.EXTERNAL_SOURCE_ID.eq(externalSourceId), PROTECTED_OBJECT.DELETED.isNull()).fetchAnyInto(ProtectedObject.class);
        if (container == null) {
            // New containers sit directly under the root and use their name as mount point.
            container = insert(db, UUID.randomUUID().toString(), rootGuid, name, ProtectedObjectType.CONTAINER.name(), null, externalSourceId, name);
        }
        return full(db, container, null);
    }

    public String findGuidByPath(Task task, String path) {
        var db = db(task);
        String guid = rootGuid(task);
        // StringUtils.split drops empty tokens, so /a//b/ and a/b both walk a then b, and an empty
        // or null path returns the root's guid.
        for (String name : StringUtils.split(StringUtils.defaultString(path), '/')) {
            // Each step takes any live child with that name, whatever its type; deleted objects
            // never match.
            var child = db.selectFrom(PROTECTED_OBJECT).where(PROTECTED_OBJECT.PARENT_GUID.eq(guid),
                    PROTECTED_OBJECT.NAME.eq(name), PROTECTED_OBJECT.DELETED.isNull()).fetchAnyInto(ProtectedObject.class);
            if (child == null) {
                throw new ApiException(Response.Status.NOT_FOUND, "Path " + path + " not found");
            }
            guid = child.getGuid();
        }
        return guid;
    }

    public String getOriginalObjectDirectoryPath(Task task, ProtectedObjectFull full) {
        var db = db(task);
        List<String> names = new ArrayList<>();
        // Walks upward from the parent and stops at the first object without a parent, so the
        // root's name is left out. Prepending keeps the top ancestor first.
        for (ProtectedObject parent = full.parentGuid == null ? null : object(db, full.parentGuid); parent != null && parent.getParentGuid() != null;
                parent = object(db, parent.getParentGuid())) {
            names.add(0, parent.getName());
        }
        // Example: for an object in root/A/B the names collected are B then A, giving /A/B. An
        // object directly under the root, or the root itself, gives /.
        return "/" + String.join("/", names);
    }

    public synchronized void move(Task task, String guid, String parentGuid) {
        var db = db(task);
        var object = object(db, guid);
        var parent = object(db, parentGuid);
        // A file cannot take children. The subtree list includes the object itself, so moving into
        // itself or any descendant is rejected before the update.
        if (FILE.equals(parent.getType()) || subtree(db, guid).contains(parentGuid)) {
            throw new ApiException(Response.Status.BAD_REQUEST, "Cannot move " + guid + " into " + parentGuid);
        }
        // Only the parent link changes; names, mount points and descendants stay as they are.
        db.update(PROTECTED_OBJECT).set(PROTECTED_OBJECT.PARENT_GUID, parent.getGuid()).where(PROTECTED_OBJECT.GUID.eq(object.getGuid())).execute();
    }

    // ingest

    public ProtectedObjectTemp addTemp(Task task, ProtectedObjectTemp temp) {
        // The task's finished check runs before any row is written.
        taskService.throwIfIsFinished(task);
        // A caller-chosen guid is kept; commitTemp later uses it as the object's guid when it
        // creates the object.
        temp.setGuid(temp.getGuid() == null ? UUID.randomUUID().toString() : temp.getGuid());
        // Binding the row to the task lets commitTemp refuse temporary rows from another task.
        temp.setTaskGuid(task.getGuid());
        temp.setCreated(System.currentTimeMillis());
        tempDAO.insert(temp);
        return temp;
    }

    public synchronized void commitTemp(Task task, SubmitFileMetadataRequest request) {
        var temp = request.tempGuid == null ? null : tempDAO.findById(request.tempGuid);
        // Rows of another task are reported as not found, like unknown ones.
        if (temp == null || !temp.getTaskGuid().equals(task.getGuid())) {
            throw new ApiException(Response.Status.NOT_FOUND, "Temporary object " + request.tempGuid + " not found");
        }
        // Checked before any write, so a rejected commit leaves the temporary row for a retry or a
        // rollback.
        if (request.storageSessionGuid == null) {
            throw new ApiException(Response.Status.BAD_REQUEST, "storageSessionGuid is required");
        }
        var db = db(task);
        // Temporary rows without a parent land under the root.
        var parent = object(db, temp.getParentGuid() == null ? rootGuid(task) : temp.getParentGuid());
        // Committing the same name and type under the same parent again reuses the live object and
        // only adds a version.
        var object = child(db, parent.getGuid(), temp.getName(), temp.getType());
        if (object == null) {
            object = insert(db, temp.getGuid(), parent.getGuid(), temp.getName(), temp.getType(), temp.getSubType(), temp.getExternalSourceId(),
                    parent.getMountPoint());
        }
        var latest = version(db, object.getGuid(), null);
        // Content counts as unchanged only when both hashes are present and equal; a missing hash
        // always yields a new version.
        boolean unchanged = latest != null && temp.getQuickXorHash() != null && temp.getQuickXorHash().equals(latest.getQuickXorHash());
        if (!unchanged) {
            // A storage session row is created the first time its guid is seen, and later commits
            // to the same session reuse it.
            if (!db.fetchExists(STORAGE_SESSION, STORAGE_SESSION.GUID.eq(request.storageSessionGuid))) {
                // Outside SPP mode the storage configuration is validated, and only for a session
                // being created.
                if (!isSPP) {
                    spConfigService.validate(task, request.spConfigGuid);
                }
                db.insertInto(STORAGE_SESSION).set(STORAGE_SESSION.GUID, request.storageSessionGuid)
                        .set(STORAGE_SESSION.SP_CONFIG_GUID, request.spConfigGuid).set(STORAGE_SESSION.CREATED, System.currentTimeMillis()).execute();
            }
            // New versions start unverified and belong to the commit's storage session.
            var version = db.newRecord(PROTECTED_OBJECT_VERSION);
            version.setGuid(UUID.randomUUID().toString());
            version.setProtectedObjectGuid(object.getGuid());
            version.setSize(temp.getSize());
            version.setLastWriteDate(temp.getLastWriteDate());
            version.setQuickXorHash(temp.getQuickXorHash());
            version.setMetadata(temp.getMetadata());
            version.setVerificationStatus(VerificationStatus.NOT_VERIFIED.name());
            version.setStorageSessionGuid(request.storageSessionGuid);
            version.setCreated(System.currentTimeMillis());
            version.store();
        }
        // Example: unchanged content adds 0 bytes. A changed item with transferred 300 adds 300,
        // and with transferred null and size 500 it adds 500.
        long transferred = unchanged ? 0 : request.transferred != null ? request.transferred : Objects.requireNonNullElse(temp.getSize(), 0L);
        // This call runs for unchanged content too, with 0 bytes.
        taskService.incrementItemsAndTransferCounter(task, transferred);
        statusLogger.objectCommitted(task, object.getName());
        // Deleted last, so any failure above leaves the temporary row in place.
        tempDAO.delete(temp);
    }

    public void rollbackTemp(String guid) {
        // Deletes by guid alone; the row's task is not consulted here.
        tempDAO.deleteById(guid);
    }

    public void removeTemp(ProtectedObjectTemp temp) {
        tempDAO.delete(temp);
    }

    public void clearTemp(Task task) {
        tempDAO.delete(tempDAO.fetchByTaskGuid(task.getGuid()));
    }

    // browse

    public ProtectedObjectFull getByGuid(Task task, String guid) {
        var db = db(task);
        // Deleted objects are found too, and the version shown is the newest live one.
        return full(db, object(db, guid), null);
    }

    public ProtectedObjectFull getByGuid(Task task, String guid, Timestamp timestamp) {
        if (timestamp == null) {
            return getByGuid(task, guid);
        }
        var db = db(task);
        var object = object(db, guid);
        // Example: an object created at 1000 and deleted at 2000 exists for any at from 1000 up to
        // 1999; at 2000 gives 404.
        if (!existsAt(object, timestamp.getTime())) {
            throw new ApiException(Response.Status.NOT_FOUND, "Protected object " + guid + " did not exist at " + timestamp);
        }
        return full(db, object, timestamp.getTime());
    }

    public List<ProtectedObjectFull> listChildren(Task task, String guid, Timestamp from, Timestamp to, Boolean deleted,
            FilterObjects objects, long offset, long limit) {
        var db = db(task);
        // Versions are taken as of to; without it, each child shows its newest live version.
        Long at = to == null ? null : to.getTime();
        // Ordering, offset and limit run in SQL, followed by one full() lookup per returned child.
        return children(db, guid, from, to, deleted, objects).orderBy(ORDER).offset(offset).limit(limit).fetchInto(ProtectedObject.class)
                .stream().map(object -> full(db, object, at)).collect(Collectors.toList());
    }

    public Map<ProtectedObject, List<Pair<ProtectedObjectVersion, StorageSession>>> listChildrenWithVersions(Task task, String guid,
            Timestamp from, Timestamp to, Boolean deleted, FilterObjects objects, long offset, long limit) {
        var db = db(task);
        // Versions for the whole page are fetched in one query by withVersions.
        return withVersions(db, children(db, guid, from, to, deleted, objects).orderBy(ORDER).offset(offset).limit(limit).fetchInto(ProtectedObject.class),
                from, to, deleted);
    }

    public ResultWithPagination<Map<ProtectedObject, List<Pair<ProtectedObjectVersion, StorageSession>>>> listChildrenWithVersionsForUI(
            Task task, String guid, String sort, String direction, Timestamp from, Timestamp to, Boolean deleted, long offset, long limit,
            Timestamp dateFrom, Timestamp dateTo, String search) {
        // A blank or null search becomes an empty term, which every name contains.
        String term = StringUtils.trimToEmpty(search).toLowerCase();
        // Loads every child with no paging, because the search, date window and sort below work in
        // memory on the full list. Each entry is paired with its last, newest version in the
        // window, or with null when it has none.
        var entries = listChildrenWithVersions(task, guid, from, to, deleted, FilterObjects.ALL, 0, Integer.MAX_VALUE).entrySet().stream()
                        .filter(entry -> entry.getKey().getName().toLowerCase().contains(term))
                        .map(entry -> Pair.of(entry, entry.getValue().isEmpty() ? null : entry.getValue().get(entry.getValue().size() - 1).getLeft()))
                        .filter(pair -> inWindow(pair.getRight(), dateFrom, dateTo))
                        .sorted(getComparator(feature(task), sort, direction)).collect(Collectors.toList());
        var result = new ResultWithPagination<Map<ProtectedObject, List<Pair<ProtectedObjectVersion, StorageSession>>>>();
        // LinkedHashMap keeps the sorted order in the returned page.
        result.result = new LinkedHashMap<>();
        // Example: with 250 matches, offset 200 and limit 100, the page holds 50 entries while
        // total stays 250.
        entries.stream().skip(offset).limit(limit).forEach(pair -> result.result.put(pair.getLeft().getKey(), pair.getLeft().getValue()));
        result.total = entries.size();
        result.offset = offset;
        result.limit = limit;
        return result;
    }

    public Comparator<Pair<Map.Entry<ProtectedObject, List<Pair<ProtectedObjectVersion, StorageSession>>>, ProtectedObjectVersion>> getComparator(
            ServiceFeature feature, String sort, String direction) {
        // With no sort field, the order suited to the task's service feature is used.
        if (StringUtils.isBlank(sort)) {
            return getFeatureSpecificComparator(feature);
        }
        var key = SORT_KEYS.get(sort);
        // Unknown sort names give 400 rather than an unsorted list.
        if (key == null) {
            throw new ApiException(Response.Status.BAD_REQUEST, "Unknown sort field " + sort);
        }
        // Entries without a value sort first when ascending. desc reverses the whole comparator,
        // so they then come last.
        Comparator<Pair<Map.Entry<ProtectedObject, List<Pair<ProtectedObjectVersion, StorageSession>>>, ProtectedObjectVersion>> comparator =
                Comparator.comparing(key, Comparator.nullsFirst(Comparator.naturalOrder()));
        // Any direction other than desc, in any case, means ascending.
        return "desc".equalsIgnoreCase(direction) ? comparator.reversed() : comparator;
    }

    // mail and calendar items newest first, contacts by name, files and folders by name with folders first
    public Comparator<Pair<Map.Entry<ProtectedObject, List<Pair<ProtectedObjectVersion, StorageSession>>>, ProtectedObjectVersion>> getFeatureSpecificComparator(
            ServiceFeature feature) {
        // Mail and calendar sort by newest lastWriteDate first, with entries lacking a version or
        // date last.
        if (feature == ServiceFeature.MAIL || feature == ServiceFeature.CALENDAR) {
            return Comparator.comparing(pair -> pair.getRight() == null ? null : pair.getRight().getLastWriteDate(),
                    Comparator.nullsLast(Comparator.<Long>reverseOrder()));
        }
        // Names compare in lower case. Stream.sorted is stable, so equal names keep the database
        // order from ORDER.
        Comparator<Pair<Map.Entry<ProtectedObject, List<Pair<ProtectedObjectVersion, StorageSession>>>, ProtectedObjectVersion>> byName =
                Comparator.comparing(pair -> pair.getLeft().getKey().getName().toLowerCase());
        // For other features, a null one included, false sorts before true: non-file objects
        // precede files, then order is by name.
        return feature == ServiceFeature.CONTACTS ? byName
                : Comparator.<Pair<Map.Entry<ProtectedObject, List<Pair<ProtectedObjectVersion, StorageSession>>>, ProtectedObjectVersion>, Boolean>comparing(
                        pair -> FILE.equals(pair.getLeft().getKey().getType())).thenComparing(byName);
    }

    public List<ProtectedObjectVersion> getAllVersions(Task task, String guid) {
        var db = db(task);
        // Only checks that the object exists, giving 404 otherwise. Deleted versions are listed
        // too, oldest first.
        object(db, guid);
        return db.selectFrom(PROTECTED_OBJECT_VERSION).where(PROTECTED_OBJECT_VERSION.PROTECTED_OBJECT_GUID.eq(guid))
                .orderBy(PROTECTED_OBJECT_VERSION.CREATED, PROTECTED_OBJECT_VERSION.GUID).fetchInto(ProtectedObjectVersion.class);
    }

    public ProtectedObjectCountsDTO countRecursive(Task task, String guid) {
        var db = db(task);
        object(db, guid);
        var counts = new ProtectedObjectCountsDTO();
        // subtree includes deleted descendants and the object itself. The object is removed here,
        // and the queries keep live rows only.
        List<String> guids = subtree(db, guid);
        guids.remove(guid);
        var live = db.selectFrom(PROTECTED_OBJECT).where(PROTECTED_OBJECT.GUID.in(guids), PROTECTED_OBJECT.DELETED.isNull()).fetch(PROTECTED_OBJECT.TYPE);
        counts.files = live.stream().filter(FILE::equals).count();
        // Every live non-file type is counted as a directory.
        counts.directories = live.size() - counts.files;
        // Counts and sums live versions of live descendants only.
        var versions = db.select(DSL.count(), DSL.sum(PROTECTED_OBJECT_VERSION.SIZE)).from(PROTECTED_OBJECT_VERSION).join(PROTECTED_OBJECT)
                .on(PROTECTED_OBJECT.GUID.eq(PROTECTED_OBJECT_VERSION.PROTECTED_OBJECT_GUID))
                .where(PROTECTED_OBJECT.GUID.in(guids), PROTECTED_OBJECT.DELETED.isNull(), PROTECTED_OBJECT_VERSION.DELETED.isNull()).fetchOne();
        counts.versions = versions.get(0, Long.class);
        // SUM is null when no version matched, so size becomes 0. Example: two live files with two
        // live 10-byte versions each give files 2, versions 4, size 40.
        counts.size = Objects.requireNonNullElse(versions.get(1, Long.class), 0L);
        return counts;
    }

    public String getPreview(Task task, String guid) {
        var db = db(task);
        object(db, guid);
        String preview = db.select(PROTECTED_OBJECT_PREVIEW.PREVIEW).from(PROTECTED_OBJECT_PREVIEW)
                .where(PROTECTED_OBJECT_PREVIEW.PROTECTED_OBJECT_GUID.eq(guid)).fetchOne(PROTECTED_OBJECT_PREVIEW.PREVIEW);
        // A known object without a stored preview gives 404 too.
        if (preview == null) {
            throw new ApiException(Response.Status.NOT_FOUND, "No preview for " + guid);
        }
        return preview;
    }

    public void putPreviewByExternalSourceId(Task task, String externalSourceId, String preview) {
        // Targets the first object with that external id whose deleted field is null; 404 when
        // there is none.
        String guid = getNotDeletedByExternalSourceId(task, externalSourceId).guid;
        // Merges on the object guid, so a second call replaces the stored preview.
        db(task).mergeInto(PROTECTED_OBJECT_PREVIEW).key(PROTECTED_OBJECT_PREVIEW.PROTECTED_OBJECT_GUID).values(guid, preview).execute();
    }

    public List<ProtectedObjectFull> getByExternalSourceId(Task task, String externalSourceId) {
        var db = db(task);
        // Includes deleted objects, oldest first, each shown with its newest live version.
        return db.selectFrom(PROTECTED_OBJECT).where(PROTECTED_OBJECT.EXTERNAL_SOURCE_ID.eq(externalSourceId)).orderBy(PROTECTED_OBJECT.CREATED)
                .fetchInto(ProtectedObject.class).stream().map(object -> full(db, object, null)).collect(Collectors.toList());
    }

    public ProtectedObjectFull getNotDeletedByExternalSourceId(Task task, String externalSourceId) {
        // The first entry in creation order whose deleted field is null.
        return getByExternalSourceId(task, externalSourceId).stream().filter(full -> full.deleted == null).findFirst()
                .orElseThrow(() -> new ApiException(Response.Status.NOT_FOUND, "No protected object with external id " + externalSourceId));
    }

    public List<ProtectedObjectFull> getEventOccurrence(Task task, String guid) {
        var db = db(task);
        String masterId = object(db, guid).getExternalSourceId();
        // Objects without an external id have no occurrences.
        if (masterId == null) {
            return List.of();
        }
        // The text match on metadata is only a coarse filter. Each candidate's parsed
        // seriesMasterId, from its newest live version, must then equal the id exactly.
        return db.select(PROTECTED_OBJECT.fields()).from(PROTECTED_OBJECT).join(PROTECTED_OBJECT_VERSION)
                .on(PROTECTED_OBJECT_VERSION.PROTECTED_OBJECT_GUID.eq(PROTECTED_OBJECT.GUID))
                .where(PROTECTED_OBJECT.DELETED.isNull(), PROTECTED_OBJECT_VERSION.DELETED.isNull(),
                        PROTECTED_OBJECT_VERSION.METADATA.contains(masterId), PROTECTED_OBJECT.GUID.ne(guid))
                .fetchInto(ProtectedObject.class).stream().distinct().map(object -> full(db, object, null))
                .filter(full -> masterId.equals(seriesMasterId(full))).collect(Collectors.toList());
    }

    public ProtectedObjectFull getCalendarEventSeriesMasterObject(Task task, String guid) {
        // Reads seriesMasterId from the newest live version's metadata and returns the first live
        // object with that external id.
        String masterId = seriesMasterId(getByGuid(task, guid));
        if (masterId == null) {
            throw new ApiException(Response.Status.NOT_FOUND, "Protected object " + guid + " has no series master");
        }
        return getNotDeletedByExternalSourceId(task, masterId);
    }

    // change

    public ProtectedObjectFull patch(Task task, String guid, ProtectedObjectPatchRequest request) {
        var db = db(task);
        // Fetches the record itself so store() can write the changed fields back; deleted objects
        // can be patched too.
        var object = db.fetchOne(PROTECTED_OBJECT, PROTECTED_OBJECT.GUID.eq(guid));
        if (object == null) {
            throw notFound(guid);
        }
        // defaultIfEmpty keeps the current value for null or empty input, so a field cannot be
        // cleared to empty here.
        object.setName(StringUtils.defaultIfEmpty(request.name, object.getName()));
        object.setSubType(StringUtils.defaultIfEmpty(request.subType, object.getSubType()));
        object.setMountPoint(StringUtils.defaultIfEmpty(request.mountPoint, object.getMountPoint()));
        object.store();
        var version = version(db, guid, null);
        // Metadata goes only to the newest live version and is dropped when the object has none.
        if (request.metadata != null && version != null) {
            db.update(PROTECTED_OBJECT_VERSION).set(PROTECTED_OBJECT_VERSION.METADATA, request.metadata)
                    .where(PROTECTED_OBJECT_VERSION.GUID.eq(version.getGuid())).execute();
        }
        // Returns the state read back after the writes.
        return getByGuid(task, guid);
    }

    public synchronized void delete(Task task, String guid, Long time, boolean force) {
        var db = db(task);
        object(db, guid);
        // The subtree includes the object itself and its deleted descendants.
        List<String> guids = subtree(db, guid);
        if (force) {
            // Previews and versions are removed before the objects they belong to.
            db.deleteFrom(PROTECTED_OBJECT_PREVIEW).where(PROTECTED_OBJECT_PREVIEW.PROTECTED_OBJECT_GUID.in(guids)).execute();
            db.deleteFrom(PROTECTED_OBJECT_VERSION).where(PROTECTED_OBJECT_VERSION.PROTECTED_OBJECT_GUID.in(guids)).execute();
            db.deleteFrom(PROTECTED_OBJECT).where(PROTECTED_OBJECT.GUID.in(guids)).execute();
        } else {
            // Soft delete marks only rows still live, so descendants deleted earlier keep their
            // first deletion time. Versions are left untouched.
            db.update(PROTECTED_OBJECT).set(PROTECTED_OBJECT.DELETED, time == null ? System.currentTimeMillis() : time)
                    .where(PROTECTED_OBJECT.GUID.in(guids), PROTECTED_OBJECT.DELETED.isNull()).execute();
        }
    }

    public void deleteByExternalSourceId(Task task, String externalSourceId, Long time) {
        // Each entry whose deleted field is null is soft-deleted with its whole subtree; no match
        // does nothing.
        getByExternalSourceId(task, externalSourceId).stream().filter(full -> full.deleted == null).forEach(full -> delete(task, full.guid, time, false));
    }

    public void updateDataVerificationStatus(Task task, String guid, VerificationStatus status) {
        var db = db(task);
        // The guid is first tried as a version guid. Otherwise it must name an object, whose
        // newest live version is updated.
        var version = db.selectFrom(PROTECTED_OBJECT_VERSION).where(PROTECTED_OBJECT_VERSION.GUID.eq(guid))
                .fetchOptionalInto(ProtectedObjectVersion.class).orElseGet(() -> version(db, object(db, guid).getGuid(), null));
        // An object without any live version gives 404 here; an unknown object has already given
        // 404 in object().
        if (version == null) {
            throw new ApiException(Response.Status.NOT_FOUND, "No version of " + guid);
        }
        db.update(PROTECTED_OBJECT_VERSION).set(PROTECTED_OBJECT_VERSION.VERIFICATION_STATUS, status.name())
                .where(PROTECTED_OBJECT_VERSION.GUID.eq(version.getGuid())).execute();
    }

    // deletion and retention

    // the versions under the task's "objectGuids" (comma separated; the whole catalog without it), page by page
    public DeleteTaskResponse getDeleteTaskNextBatch(Task task) {
        var db = db(task);
        // Read from the task's metadata database.
        String guids = property(task, "objectGuids");
        Set<String> objects = new HashSet<>();
        // split with separator chars ", " splits on commas and spaces alike, so "a, b" yields a
        // and b. Without the property, the whole tree below the root is used.
        for (String guid : guids == null ? new String[] { rootGuid(task) } : StringUtils.split(guids, ", ")) {
            // A set, so overlapping subtrees add each object once.
            objects.addAll(subtree(db, guid));
        }
        return versionBatch(task, db, PROTECTED_OBJECT_VERSION.PROTECTED_OBJECT_GUID.in(objects));
    }

    public synchronized void processDeleteTaskBatch(Task task, List<DeleteTaskProtectedObjectWithVersionDTO> list) {
        var db = db(task);
        for (DeleteTaskProtectedObjectWithVersionDTO dto : list) {
            // Every pair is checked before any update, so one unknown or mismatched pair rejects
            // the whole batch.
            if (!db.fetchExists(PROTECTED_OBJECT_VERSION, PROTECTED_OBJECT_VERSION.GUID.eq(dto.versionGuid),
                    PROTECTED_OBJECT_VERSION.PROTECTED_OBJECT_GUID.eq(dto.objectGuid))) {
                throw new ApiException(Response.Status.NOT_FOUND, "Version " + dto.versionGuid + " of " + dto.objectGuid + " not found");
            }
        }
        List<String> versions = list.stream().map(dto -> dto.versionGuid).collect(Collectors.toList());
        // All versions of the batch get the same deletion time, and versions already deleted keep
        // theirs.
        db.update(PROTECTED_OBJECT_VERSION).set(PROTECTED_OBJECT_VERSION.DELETED, System.currentTimeMillis())
                .where(PROTECTED_OBJECT_VERSION.GUID.in(versions), PROTECTED_OBJECT_VERSION.DELETED.isNull()).execute();
        // Objects of the batch left with no live version are then marked deleted too.
        deleteObjectsWithoutVersions(db, list.stream().map(dto -> dto.objectGuid).collect(Collectors.toSet()));
    }

    // versions older than the task's "retentionDate", never the newest one of an object
    public DeleteTaskResponse getRetentionTaskNextBatch(Task task) {
        // Example: an object with versions created at 100, 200 and 300 and retentionDate 250 hands
        // out 100 and 200. The newest, 300, is never returned, even when it is old.
        return versionBatch(task, db(task), PROTECTED_OBJECT_VERSION.CREATED.lt(retentionDate(task)).and(notNewest()));
    }

    public DeleteTaskResponse getSPPRetentionTaskNextBatch(Task task) {
        var db = db(task);
        // Here the cursor field holds a storage session guid, while versionBatch stores a version
        // guid in the same field.
        String last = task.getLastReturnedGuidForDeleted();
        // Two sessions are fetched only to learn whether another remains after the first.
        List<String> sessions = db.select(STORAGE_SESSION.GUID).from(STORAGE_SESSION).where(STORAGE_SESSION.DELETED.isNull(),
                STORAGE_SESSION.CREATED.lt(retentionDate(task)), last == null ? DSL.noCondition() : STORAGE_SESSION.GUID.gt(last))
                .orderBy(STORAGE_SESSION.GUID).limit(2).fetch(STORAGE_SESSION.GUID);
        var response = new DeleteTaskResponse();
        // Only the first session's live, superseded versions are returned; its newest live
        // versions stay.
        response.objects = sessions.isEmpty() ? List.of() : versionRows(db, PROTECTED_OBJECT_VERSION.STORAGE_SESSION_GUID.eq(sessions.get(0))
                .and(PROTECTED_OBJECT_VERSION.DELETED.isNull()).and(notNewest())).fetch(this::toDeleteDTO);
        // Example: with sessions s1, s2 and s3, the first two calls return s1 and s2 with last
        // false, then s3 comes with last true.
        response.last = sessions.size() < 2;
        if (!sessions.isEmpty()) {
            // Moving the cursor past this session makes the next call start at the following one,
            // even when this batch is empty.
            taskService.updateLastReturnedGuidForDeleted(task.getGuid(), sessions.get(0));
        }
        return response;
    }

    // a storage session none of whose versions is live any more
    public DeleteTaskDataProtectorResponse getDeleteTaskDataProtectorNextSession(Task task) {
        // No cursor is kept: the same session is returned until
        // processDeleteTaskDataProtectorBatch marks it deleted, so callers must confirm each
        // session before asking again.
        return session(db(task), DSL.notExists(DSL.selectOne().from(PROTECTED_OBJECT_VERSION).where(
                PROTECTED_OBJECT_VERSION.STORAGE_SESSION_GUID.eq(STORAGE_SESSION.GUID), PROTECTED_OBJECT_VERSION.DELETED.isNull())));
    }

    // a storage session past the retention date that holds no newest live version of an object
    public DeleteTaskDataProtectorResponse getRetentionTaskNextBatchForDataProtector(Task task) {
        // A session with no live version at all qualifies too, since the not-exists then finds
        // nothing.
        return session(db(task), STORAGE_SESSION.CREATED.lt(retentionDate(task)).and(DSL.notExists(DSL.selectOne()
                .from(PROTECTED_OBJECT_VERSION).where(PROTECTED_OBJECT_VERSION.STORAGE_SESSION_GUID.eq(STORAGE_SESSION.GUID),
                        PROTECTED_OBJECT_VERSION.DELETED.isNull(), DSL.not(notNewest())))));
    }

    public synchronized void processDeleteTaskDataProtectorBatch(Task task, DeleteTaskDataProtectorSessionDTO dto) {
        var db = db(task);
        long now = System.currentTimeMillis();
        // Sessions already deleted are marked again with the new time; only an unknown guid gives
        // 404.
        if (db.update(STORAGE_SESSION).set(STORAGE_SESSION.DELETED, now).where(STORAGE_SESSION.GUID.eq(dto.storageSessionGuid)).execute() == 0) {
            throw new ApiException(Response.Status.NOT_FOUND, "Storage session " + dto.storageSessionGuid + " not found");
        }
        // Collected before the versions change, from every version of the session whatever its
        // state.
        Set<String> objects = new HashSet<>(db.select(PROTECTED_OBJECT_VERSION.PROTECTED_OBJECT_GUID).from(PROTECTED_OBJECT_VERSION)
                .where(PROTECTED_OBJECT_VERSION.STORAGE_SESSION_GUID.eq(dto.storageSessionGuid)).fetch(PROTECTED_OBJECT_VERSION.PROTECTED_OBJECT_GUID));
        db.update(PROTECTED_OBJECT_VERSION).set(PROTECTED_OBJECT_VERSION.DELETED, now)
                .where(PROTECTED_OBJECT_VERSION.STORAGE_SESSION_GUID.eq(dto.storageSessionGuid), PROTECTED_OBJECT_VERSION.DELETED.isNull()).execute();
        // Runs after the version update, so objects whose last live version was in this session
        // are now versionless and get marked.
        deleteObjectsWithoutVersions(db, objects);
    }

    // removes the directories that hold nothing live, with what is left below them
    public synchronized long forceDeleteAllDirs(Task task) {
        // Loads the whole catalog, deleted rows included, and decides in memory.
        List<ProtectedObject> all = db(task).selectFrom(PROTECTED_OBJECT).fetchInto(ProtectedObject.class);
        Map<String, List<ProtectedObject>> children = all.stream().filter(object -> object.getParentGuid() != null)
                .collect(Collectors.groupingBy(ProtectedObject::getParentGuid));
        // An object with a parent and a non-file type is empty when no live file lies anywhere
        // below it; deleted files do not count.
        Set<String> empty = all.stream().filter(object -> object.getParentGuid() != null && !FILE.equals(object.getType()))
                .filter(object -> !hasLiveFile(object, children)).map(ProtectedObject::getGuid).collect(Collectors.toSet());
        // Only the topmost empty objects are deleted directly. Each forced delete takes the whole
        // subtree, nested empty ones included.
        all.stream().filter(object -> empty.contains(object.getGuid()) && !empty.contains(object.getParentGuid()))
                .forEach(object -> delete(task, object.getGuid(), null, true));
        // Example: empty A with empty child B gives the set {A, B}; only A is deleted directly,
        // and 2 is returned.
        return empty.size();
    }

    public void throwIfSomethingLeftInDB(Task task) {
        // Counts live versions only; deleted versions and object rows are not counted.
        int versions = db(task).fetchCount(PROTECTED_OBJECT_VERSION, PROTECTED_OBJECT_VERSION.DELETED.isNull());
        long unprotected = unprotectedObjectService.count(task);
        if (versions > 0 || unprotected > 0) {
            throw new ApiException(Response.Status.CONFLICT, versions + " live versions and " + unprotected + " unprotected objects are left");
        }
    }

    public List<String> getAllUsedSPConfigs(Task task) {
        // Includes configurations of deleted storage sessions.
        return db(task).selectDistinct(STORAGE_SESSION.SP_CONFIG_GUID).from(STORAGE_SESSION)
                .where(STORAGE_SESSION.SP_CONFIG_GUID.isNotNull()).fetch(STORAGE_SESSION.SP_CONFIG_GUID);
    }

    public List<String> getUsedSPConfigsForLastVersions(Task task) {
        // Only sessions that hold the newest live version of a live object count.
        return db(task).selectDistinct(STORAGE_SESSION.SP_CONFIG_GUID).from(PROTECTED_OBJECT_VERSION)
                .join(STORAGE_SESSION).on(STORAGE_SESSION.GUID.eq(PROTECTED_OBJECT_VERSION.STORAGE_SESSION_GUID))
                .join(PROTECTED_OBJECT).on(PROTECTED_OBJECT.GUID.eq(PROTECTED_OBJECT_VERSION.PROTECTED_OBJECT_GUID))
                .where(PROTECTED_OBJECT.DELETED.isNull(), PROTECTED_OBJECT_VERSION.DELETED.isNull(), DSL.not(notNewest()),
                        STORAGE_SESSION.SP_CONFIG_GUID.isNotNull())
                .fetch(STORAGE_SESSION.SP_CONFIG_GUID);
    }

    // helpers

    private String rootGuid(Task task) {
        // Creates the root, with an empty name, if it is still missing.
        return getRootDirectory(task, "").guid;
    }

    private DSLContext db(Task task) {
        // Resolved for the given task on every call.
        return daoManager.objects(task);
    }

    private ServiceFeature feature(Task task) {
        // Null stays null. A name that is not a ServiceFeature constant makes valueOf throw
        // IllegalArgumentException.
        return task.getFeature() == null ? null : ServiceFeature.valueOf(task.getFeature());
    }

    private ApiException notFound(String guid) {
        return new ApiException(Response.Status.NOT_FOUND, "Protected object " + guid + " not found");
    }

    private ProtectedObject object(DSLContext db, String guid) {
        // Finds deleted objects too; only an unknown guid throws 404.
        return db.selectFrom(PROTECTED_OBJECT).where(PROTECTED_OBJECT.GUID.eq(guid)).fetchOptionalInto(ProtectedObject.class)
                .orElseThrow(() -> notFound(guid));
    }

    private ProtectedObject root(DSLContext db) {
        // The oldest parentless object, or null when the catalog is empty.
        return db.selectFrom(PROTECTED_OBJECT).where(PROTECTED_OBJECT.PARENT_GUID.isNull()).orderBy(PROTECTED_OBJECT.CREATED)
                .limit(1).fetchOneInto(ProtectedObject.class);
    }

    private ProtectedObject child(DSLContext db, String parentGuid, String name, String type) {
        // Live children only; when several match, any one is returned.
        return db.selectFrom(PROTECTED_OBJECT).where(PROTECTED_OBJECT.PARENT_GUID.eq(parentGuid), PROTECTED_OBJECT.NAME.eq(name),
                PROTECTED_OBJECT.TYPE.eq(type), PROTECTED_OBJECT.DELETED.isNull()).fetchAnyInto(ProtectedObject.class);
    }

    private ProtectedObject insert(DSLContext db, String guid, String parentGuid, String name, String type, String subType, String externalSourceId,
            String mountPoint) {
        // Checked here so every creating path rejects a null name or type with 400.
        if (name == null || type == null) {
            throw new ApiException(Response.Status.BAD_REQUEST, "name and type are required");
        }
        // Throws IllegalArgumentException for a type that is not a ProtectedObjectType constant.
        ProtectedObjectType.valueOf(type);
        var record = db.newRecord(PROTECTED_OBJECT);
        record.setGuid(guid);
        record.setParentGuid(parentGuid);
        record.setName(name);
        record.setType(type);
        record.setSubType(subType);
        record.setExternalSourceId(externalSourceId);
        record.setMountPoint(mountPoint);
        record.setCreated(System.currentTimeMillis());
        record.store();
        return record.into(ProtectedObject.class);
    }

    private boolean existsAt(ProtectedObject object, long at) {
        // The object must have been created at or before at, and deleted strictly after at or
        // never.
        return object.getCreated() <= at && (object.getDeleted() == null || object.getDeleted() > at);
    }

    // the version valid at a time: the newest one created by then and not deleted by then; without a time, the newest live one
    private ProtectedObjectVersion version(DSLContext db, String objectGuid, Long at) {
        // Example: versions created at 100 and 200, the latter deleted at 300. At 250 this picks
        // 200, at 300 it picks 100, and with no time it picks 100 as the newest live one.
        Condition valid = at == null ? PROTECTED_OBJECT_VERSION.DELETED.isNull()
                : PROTECTED_OBJECT_VERSION.CREATED.le(at).and(PROTECTED_OBJECT_VERSION.DELETED.isNull().or(PROTECTED_OBJECT_VERSION.DELETED.gt(at)));
        // guid descending breaks ties between versions created in the same millisecond.
        return db.selectFrom(PROTECTED_OBJECT_VERSION).where(PROTECTED_OBJECT_VERSION.PROTECTED_OBJECT_GUID.eq(objectGuid), valid)
                .orderBy(PROTECTED_OBJECT_VERSION.CREATED.desc(), PROTECTED_OBJECT_VERSION.GUID.desc()).limit(1)
                .fetchOneInto(ProtectedObjectVersion.class);
    }

    private ProtectedObjectFull full(DSLContext db, ProtectedObject object, Long at) {
        var version = version(db, object.getGuid(), at);
        // The storage session is looked up only when there is a version with a session guid.
        var session = version == null || version.getStorageSessionGuid() == null ? null
                : db.selectFrom(STORAGE_SESSION).where(STORAGE_SESSION.GUID.eq(version.getStorageSessionGuid())).fetchOneInto(StorageSession.class);
        return mapper.toFull(object, version, session);
    }

    private List<String> subtree(DSLContext db, String guid) {
        // Breadth-first: the list grows while the index walks it, with one query per visited node.
        // Example: A with children B and C, and D under B, gives [A, B, C, D]; deleted descendants
        // are included.
        List<String> guids = new ArrayList<>(List.of(guid));
        for (int i = 0; i < guids.size(); i++) {
            guids.addAll(db.select(PROTECTED_OBJECT.GUID).from(PROTECTED_OBJECT).where(PROTECTED_OBJECT.PARENT_GUID.eq(guids.get(i)))
                    .fetch(PROTECTED_OBJECT.GUID));
        }
        return guids;
    }

    private org.jooq.SelectConditionStep<?> children(DSLContext db, String parentGuid, Timestamp from, Timestamp to, Boolean deleted,
            FilterObjects filter) {
        // Throws 404 for an unknown parent before the query is built.
        object(db, parentGuid);
        // A missing to means the current time.
        long toTime = to == null ? System.currentTimeMillis() : to.getTime();
        // With deleted set, all children are kept, or with from only those live or deleted at or
        // after from. Otherwise only children live at toTime are kept.
        Condition alive = Boolean.TRUE.equals(deleted)
                ? (from == null ? DSL.noCondition() : PROTECTED_OBJECT.DELETED.isNull().or(PROTECTED_OBJECT.DELETED.ge(from.getTime())))
                : PROTECTED_OBJECT.DELETED.isNull().or(PROTECTED_OBJECT.DELETED.gt(toTime));
        // DIRECTORIES means every type other than FILE.
        Condition type = filter == FilterObjects.FILES ? PROTECTED_OBJECT.TYPE.eq(FILE)
                : filter == FilterObjects.DIRECTORIES ? PROTECTED_OBJECT.TYPE.ne(FILE) : DSL.noCondition();
        // Children created after toTime are left out in every mode.
        return db.selectFrom(PROTECTED_OBJECT).where(PROTECTED_OBJECT.PARENT_GUID.eq(parentGuid), PROTECTED_OBJECT.CREATED.le(toTime), alive, type);
    }

    private Map<ProtectedObject, List<Pair<ProtectedObjectVersion, StorageSession>>> withVersions(DSLContext db, List<ProtectedObject> objects,
            Timestamp from, Timestamp to, Boolean deleted) {
        long toTime = to == null ? System.currentTimeMillis() : to.getTime();
        // Versions must be created by toTime and, when from is given, at or after from. Unless
        // deleted is set, they must also be live at toTime.
        Condition window = PROTECTED_OBJECT_VERSION.CREATED.le(toTime)
                .and(from == null ? DSL.noCondition() : PROTECTED_OBJECT_VERSION.CREATED.ge(from.getTime()))
                .and(Boolean.TRUE.equals(deleted) ? DSL.noCondition()
                        : PROTECTED_OBJECT_VERSION.DELETED.isNull().or(PROTECTED_OBJECT_VERSION.DELETED.gt(toTime)));
        Map<String, List<Pair<ProtectedObjectVersion, StorageSession>>> versions = new HashMap<>();
        // One query covers all objects. The left join leaves the session null for a version whose
        // session row is missing, and ascending order puts each object's newest version last.
        db.select().from(PROTECTED_OBJECT_VERSION).leftJoin(STORAGE_SESSION).on(STORAGE_SESSION.GUID.eq(PROTECTED_OBJECT_VERSION.STORAGE_SESSION_GUID))
                .where(PROTECTED_OBJECT_VERSION.PROTECTED_OBJECT_GUID.in(objects.stream().map(ProtectedObject::getGuid).collect(Collectors.toList())), window)
                .orderBy(PROTECTED_OBJECT_VERSION.CREATED, PROTECTED_OBJECT_VERSION.GUID).fetch()
                .forEach(row -> versions.computeIfAbsent(row.get(PROTECTED_OBJECT_VERSION.PROTECTED_OBJECT_GUID), k -> new ArrayList<>())
                        .add(Pair.of(row.into(PROTECTED_OBJECT_VERSION).into(ProtectedObjectVersion.class),
                                row.get(STORAGE_SESSION.GUID) == null ? null : row.into(STORAGE_SESSION).into(StorageSession.class))));
        Map<ProtectedObject, List<Pair<ProtectedObjectVersion, StorageSession>>> result = new LinkedHashMap<>();
        // The result follows the input order, and objects with no version in the window get an
        // empty list.
        objects.forEach(object -> result.put(object, versions.getOrDefault(object.getGuid(), List.of())));
        return result;
    }

    private boolean inWindow(ProtectedObjectVersion version, Timestamp from, Timestamp to) {
        Long date = version == null ? null : version.getLastWriteDate();
        // With no bounds every entry passes, even one without a version. With any bound, the
        // version's lastWriteDate must exist and lie within the inclusive range.
        return (from == null && to == null) || date != null && (from == null || date >= from.getTime()) && (to == null || date <= to.getTime());
    }

    private String seriesMasterId(ProtectedObjectFull full) {
        // Read from the version metadata parsed into a map; null when there is no metadata or no
        // such key.
        Map<String, Object> metadata = full.metadata == null ? null : mapper.toMap(full.metadata);
        return metadata == null ? null : (String) metadata.get("seriesMasterId");
    }

    private String property(Task task, String name) {
        // Null when the property is missing.
        return daoManager.metadata(task).select(PROPERTY.VALUE).from(PROPERTY).where(PROPERTY.NAME.eq(name)).fetchOne(PROPERTY.VALUE);
    }

    private long retentionDate(Task task) {
        String date = property(task, "retentionDate");
        if (date == null) {
            throw new ApiException(Response.Status.BAD_REQUEST, "Task " + task.getGuid() + " has no retentionDate");
        }
        // Compared with created times in milliseconds; a non-numeric value throws
        // NumberFormatException.
        return Long.parseLong(date);
    }

    private Condition notNewest() {
        // The alias lets the subquery compare against the outer version row.
        eu.jaldato.cloudserver.generated.objects.tables.ProtectedObjectVersion newer = PROTECTED_OBJECT_VERSION.as("newer");
        // True when a live version of the same object is newer by created time, or equal in time
        // with a larger guid. Negated, it selects the newest live version.
        return DSL.exists(DSL.selectOne().from(newer).where(newer.PROTECTED_OBJECT_GUID.eq(PROTECTED_OBJECT_VERSION.PROTECTED_OBJECT_GUID),
                newer.DELETED.isNull(), newer.CREATED.gt(PROTECTED_OBJECT_VERSION.CREATED)
                        .or(newer.CREATED.eq(PROTECTED_OBJECT_VERSION.CREATED).and(newer.GUID.gt(PROTECTED_OBJECT_VERSION.GUID)))));
    }

    private org.jooq.SelectConditionStep<Record> versionRows(DSLContext db, Condition condition) {
        // Inner join on the object and left join on the session, so spConfigGuid is null when the
        // session row is missing.
        return db.select().from(PROTECTED_OBJECT_VERSION).join(PROTECTED_OBJECT).on(PROTECTED_OBJECT.GUID.eq(PROTECTED_OBJECT_VERSION.PROTECTED_OBJECT_GUID))
                .leftJoin(STORAGE_SESSION).on(STORAGE_SESSION.GUID.eq(PROTECTED_OBJECT_VERSION.STORAGE_SESSION_GUID)).where(condition);
    }

    private DeleteTaskResponse versionBatch(Task task, DSLContext db, Condition condition) {
        String last = task.getLastReturnedGuidForDeleted();
        // Page size comes from the batchSize property, 100 when absent; a non-numeric value throws
        // NumberFormatException.
        int size = Integer.parseInt(Objects.requireNonNullElse(property(task, "batchSize"), "100"));
        var response = new DeleteTaskResponse();
        // Keyset paging by version guid: only live versions above the task's cursor, in guid
        // order.
        response.objects = versionRows(db, condition.and(PROTECTED_OBJECT_VERSION.DELETED.isNull())
                .and(last == null ? DSL.noCondition() : PROTECTED_OBJECT_VERSION.GUID.gt(last)))
                .orderBy(PROTECTED_OBJECT_VERSION.GUID).limit(size).fetch(this::toDeleteDTO);
        // A full page reports last false even when nothing follows, and the next call then returns
        // an empty page with last true. Example: with batch size 2 and versions v1, v2, v3, the
        // calls give [v1, v2] with cursor v2, then [v3] with last true.
        response.last = response.objects.size() < size;
        if (!response.objects.isEmpty()) {
            // The cursor is stored through TaskService and read again from the Task passed to the
            // next call.
            taskService.updateLastReturnedGuidForDeleted(task.getGuid(), response.objects.get(response.objects.size() - 1).versionGuid);
        }
        return response;
    }

    private DeleteTaskProtectedObjectWithVersionDTO toDeleteDTO(Record row) {
        var dto = new DeleteTaskProtectedObjectWithVersionDTO();
        dto.objectGuid = row.get(PROTECTED_OBJECT.GUID);
        dto.versionGuid = row.get(PROTECTED_OBJECT_VERSION.GUID);
        dto.name = row.get(PROTECTED_OBJECT.NAME);
        dto.externalSourceId = row.get(PROTECTED_OBJECT.EXTERNAL_SOURCE_ID);
        dto.storageSessionGuid = row.get(PROTECTED_OBJECT_VERSION.STORAGE_SESSION_GUID);
        dto.spConfigGuid = row.get(STORAGE_SESSION.SP_CONFIG_GUID);
        dto.size = row.get(PROTECTED_OBJECT_VERSION.SIZE);
        return dto;
    }

    private DeleteTaskDataProtectorResponse session(DSLContext db, Condition condition) {
        // Oldest session first by creation time, with guid breaking ties; two rows are fetched
        // only to set last.
        List<StorageSession> sessions = db.selectFrom(STORAGE_SESSION).where(STORAGE_SESSION.DELETED.isNull(), condition)
                .orderBy(STORAGE_SESSION.CREATED, STORAGE_SESSION.GUID).limit(2).fetchInto(StorageSession.class);
        var response = new DeleteTaskDataProtectorResponse();
        response.last = sessions.size() < 2;
        if (!sessions.isEmpty()) {
            response.storageSessionGuid = sessions.get(0).getGuid();
            response.spConfigGuid = sessions.get(0).getSpConfigGuid();
            // Lists every version of the session, deleted ones included.
            response.versionGuids = db.select(PROTECTED_OBJECT_VERSION.GUID).from(PROTECTED_OBJECT_VERSION)
                    .where(PROTECTED_OBJECT_VERSION.STORAGE_SESSION_GUID.eq(response.storageSessionGuid)).fetch(PROTECTED_OBJECT_VERSION.GUID);
        }
        return response;
    }

    private void deleteObjectsWithoutVersions(DSLContext db, Collection<String> guids) {
        // Only objects among the given guids are checked; their parents are not, even when left
        // empty.
        db.update(PROTECTED_OBJECT).set(PROTECTED_OBJECT.DELETED, System.currentTimeMillis()).where(PROTECTED_OBJECT.GUID.in(guids),
                PROTECTED_OBJECT.DELETED.isNull(), DSL.notExists(DSL.selectOne().from(PROTECTED_OBJECT_VERSION).where(
                        PROTECTED_OBJECT_VERSION.PROTECTED_OBJECT_GUID.eq(PROTECTED_OBJECT.GUID), PROTECTED_OBJECT_VERSION.DELETED.isNull())))
                .execute();
    }

    private boolean hasLiveFile(ProtectedObject object, Map<String, List<ProtectedObject>> children) {
        // A file counts while it is not deleted. Any other object counts when some descendant file
        // does, found recursively through the parent-to-children map.
        return FILE.equals(object.getType()) ? object.getDeleted() == null
                : children.getOrDefault(object.getGuid(), List.of()).stream().anyMatch(child -> hasLiveFile(child, children));
    }
}
