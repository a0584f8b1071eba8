/*
 * Stands in for ProtectedObjectService wherever the service is injected, and forwards calls to the
 * application-scoped instance. It extends the service class and keeps two things: the bean that
 * describes it, and the context that was active for the bean's scope when the proxy was built. On
 * every call it asks that context for the current instance rather than holding one. Each
 * overriding method has the same shape: if the bean is set, call the same method with the same
 * arguments on the looked-up instance and return its result; otherwise run the inherited method on
 * the proxy itself. The bean's proxy method builds these proxies and passes itself as a non-null
 * bean.
 */
package eu.jaldato.cloudserver.service;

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
import eu.jaldato.cloudserver.enums.ServiceFeature;
import eu.jaldato.cloudserver.enums.VerificationStatus;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.ProtectedObjectTemp;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.generated.objects.tables.pojos.ProtectedObject;
import eu.jaldato.cloudserver.generated.objects.tables.pojos.ProtectedObjectVersion;
import eu.jaldato.cloudserver.generated.objects.tables.pojos.StorageSession;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.sql.Timestamp;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Subclassing lets the proxy be injected wherever a ProtectedObjectService is expected; any method
 * not overridden below runs the inherited code on the proxy object itself.
 */
public class ProtectedObjectService_ClientProxy extends ProtectedObjectService implements ClientProxy {

   /**
    * Assigned in the constructor, so it is still null while the superclass constructor runs, which
    * is the case the null checks below detect.
    */
   private final ProtectedObjectService_Bean bean;
   /**
    * Captured once at construction for ApplicationScoped; later calls reuse it instead of looking
    * the context up again.
    */
   private final InjectableContext context;

   /**
    * The container must be available here, because the context is fetched immediately rather than
    * on the first call.
    */
   public ProtectedObjectService_ClientProxy(ProtectedObjectService_Bean bean) {
      this.bean = bean;
      this.context = Arc.container().getActiveContext(bean.getScope());
   }

   /**
    * Each forwarded call goes through here, so the instance is fetched from the context every time
    * and never stored in the proxy.
    */
   private ProtectedObjectService arcDelegate() {
      ProtectedObjectService_Bean currentBean = this.bean;
      return (ProtectedObjectService)ClientProxies.getApplicationScopedDelegate(this.context, currentBean);
   }

   /**
    * Lets container code reach the real instance behind the proxy, for example to unwrap it.
    */
   public Object arc_contextualInstance() {
      return this.arcDelegate();
   }

   public InjectableBean arc_bean() {
      return this.bean;
   }

   /**
    * While the ProtectedObjectService constructor runs for the proxy itself, bean is still null,
    * so a call made from that constructor runs the inherited code on the proxy instead of reaching
    * arcDelegate with a null bean.
    */
   public DeleteTaskResponse getDeleteTaskNextBatch(Task task) {
      return this.bean != null ? this.arcDelegate().getDeleteTaskNextBatch(task) : super.getDeleteTaskNextBatch(task);
   }

   public ProtectedObjectFull getRootDirectory(Task task, String name) {
      return this.bean != null ? this.arcDelegate().getRootDirectory(task, name) : super.getRootDirectory(task, name);
   }

   /**
    * toString also forwards, so logging the proxy prints the real instance's text rather than the
    * proxy's.
    */
   public String toString() {
      return this.bean != null ? this.arcDelegate().toString() : super.toString();
   }

   /**
    * Methods with no result use an if/else instead of the conditional expression, with the same
    * two branches.
    */
   public void delete(Task task, String guid, Long time, boolean force) {
      if (this.bean != null) {
         this.arcDelegate().delete(task, guid, time, force);
      } else {
         super.delete(task, guid, time, force);
      }

   }

   /**
    * The comparator is built by the real instance and returned as it is; using it later does not
    * go back through the proxy.
    */
   public Comparator<Pair<Map.Entry<ProtectedObject, List<Pair<ProtectedObjectVersion, StorageSession>>>, ProtectedObjectVersion>> getComparator(ServiceFeature feature, String sort, String direction) {
      return this.bean != null ? this.arcDelegate().getComparator(feature, sort, direction) : super.getComparator(feature, sort, direction);
   }

   public List<ProtectedObjectFull> getEventOccurrence(Task task, String guid) {
      return this.bean != null ? this.arcDelegate().getEventOccurrence(task, guid) : super.getEventOccurrence(task, guid);
   }

   public void updateDataVerificationStatus(Task task, String guid, VerificationStatus status) {
      if (this.bean != null) {
         this.arcDelegate().updateDataVerificationStatus(task, guid, status);
      } else {
         super.updateDataVerificationStatus(task, guid, status);
      }

   }

   public void commitTemp(Task task, SubmitFileMetadataRequest request) {
      if (this.bean != null) {
         this.arcDelegate().commitTemp(task, request);
      } else {
         super.commitTemp(task, request);
      }

   }

   public DeleteTaskDataProtectorResponse getDeleteTaskDataProtectorNextSession(Task task) {
      return this.bean != null ? this.arcDelegate().getDeleteTaskDataProtectorNextSession(task) : super.getDeleteTaskDataProtectorNextSession(task);
   }

   public String getPreview(Task task, String guid) {
      return this.bean != null ? this.arcDelegate().getPreview(task, guid) : super.getPreview(task, guid);
   }

   /**
    * All eight arguments, including offset and limit, are passed on in the same order; the proxy
    * does no paging of its own.
    */
   public Map<ProtectedObject, List<Pair<ProtectedObjectVersion, StorageSession>>> listChildrenWithVersions(Task task, String guid, Timestamp from, Timestamp to, Boolean deleted, FilterObjects objects, long offset, long limit) {
      return this.bean != null ? this.arcDelegate().listChildrenWithVersions(task, guid, from, to, deleted, objects, offset, limit) : super.listChildrenWithVersions(task, guid, from, to, deleted, objects, offset, limit);
   }

   /**
    * getByGuid is overloaded; each overload forwards to its own counterpart, so the variant with a
    * timestamp and the one without stay distinct.
    */
   public ProtectedObjectFull getByGuid(Task task, String guid, Timestamp timestamp) {
      return this.bean != null ? this.arcDelegate().getByGuid(task, guid, timestamp) : super.getByGuid(task, guid, timestamp);
   }

   public List<String> getAllUsedSPConfigs(Task task) {
      return this.bean != null ? this.arcDelegate().getAllUsedSPConfigs(task) : super.getAllUsedSPConfigs(task);
   }

   public void processDeleteTaskBatch(Task task, List<DeleteTaskProtectedObjectWithVersionDTO> list) {
      if (this.bean != null) {
         this.arcDelegate().processDeleteTaskBatch(task, list);
      } else {
         super.processDeleteTaskBatch(task, list);
      }

   }

   public String getOriginalObjectDirectoryPath(Task task, ProtectedObjectFull full) {
      return this.bean != null ? this.arcDelegate().getOriginalObjectDirectoryPath(task, full) : super.getOriginalObjectDirectoryPath(task, full);
   }

   /**
    * listChildren takes the same eight parameters as listChildrenWithVersions and is forwarded the
    * same way, each to its own method.
    */
   public List<ProtectedObjectFull> listChildren(Task task, String guid, Timestamp from, Timestamp to, Boolean deleted, FilterObjects objects, long offset, long limit) {
      return this.bean != null ? this.arcDelegate().listChildren(task, guid, from, to, deleted, objects, offset, limit) : super.listChildren(task, guid, from, to, deleted, objects, offset, limit);
   }

   public DeleteTaskResponse getSPPRetentionTaskNextBatch(Task task) {
      return this.bean != null ? this.arcDelegate().getSPPRetentionTaskNextBatch(task) : super.getSPPRetentionTaskNextBatch(task);
   }

   public Comparator<Pair<Map.Entry<ProtectedObject, List<Pair<ProtectedObjectVersion, StorageSession>>>, ProtectedObjectVersion>> getFeatureSpecificComparator(ServiceFeature feature) {
      return this.bean != null ? this.arcDelegate().getFeatureSpecificComparator(feature) : super.getFeatureSpecificComparator(feature);
   }

   public ProtectedObjectFull getNotDeletedByExternalSourceId(Task task, String externalSourceId) {
      return this.bean != null ? this.arcDelegate().getNotDeletedByExternalSourceId(task, externalSourceId) : super.getNotDeletedByExternalSourceId(task, externalSourceId);
   }

   public DeleteTaskDataProtectorResponse getRetentionTaskNextBatchForDataProtector(Task task) {
      return this.bean != null ? this.arcDelegate().getRetentionTaskNextBatchForDataProtector(task) : super.getRetentionTaskNextBatchForDataProtector(task);
   }

   /**
    * The two-argument getByGuid is forwarded separately from the three-argument one above.
    */
   public ProtectedObjectFull getByGuid(Task task, String guid) {
      return this.bean != null ? this.arcDelegate().getByGuid(task, guid) : super.getByGuid(task, guid);
   }

   public DeleteTaskResponse getRetentionTaskNextBatch(Task task) {
      return this.bean != null ? this.arcDelegate().getRetentionTaskNextBatch(task) : super.getRetentionTaskNextBatch(task);
   }

   public void deleteByExternalSourceId(Task task, String externalSourceId, Long time) {
      if (this.bean != null) {
         this.arcDelegate().deleteByExternalSourceId(task, externalSourceId, time);
      } else {
         super.deleteByExternalSourceId(task, externalSourceId, time);
      }

   }

   public void putPreviewByExternalSourceId(Task task, String externalSourceId, String preview) {
      if (this.bean != null) {
         this.arcDelegate().putPreviewByExternalSourceId(task, externalSourceId, preview);
      } else {
         super.putPreviewByExternalSourceId(task, externalSourceId, preview);
      }

   }

   public List<ProtectedObjectFull> getByExternalSourceId(Task task, String externalSourceId) {
      return this.bean != null ? this.arcDelegate().getByExternalSourceId(task, externalSourceId) : super.getByExternalSourceId(task, externalSourceId);
   }

   /**
    * The twelve arguments reach the instance in the same order; swapping two of the Timestamp or
    * long parameters here would still compile, so the order must match the superclass signature
    * exactly.
    */
   public ResultWithPagination<Map<ProtectedObject, List<Pair<ProtectedObjectVersion, StorageSession>>>> listChildrenWithVersionsForUI(Task task, String guid, String sort, String direction, Timestamp from, Timestamp to, Boolean deleted, long offset, long limit, Timestamp dateFrom, Timestamp dateTo, String search) {
      return this.bean != null ? this.arcDelegate().listChildrenWithVersionsForUI(task, guid, sort, direction, from, to, deleted, offset, limit, dateFrom, dateTo, search) : super.listChildrenWithVersionsForUI(task, guid, sort, direction, from, to, deleted, offset, limit, dateFrom, dateTo, search);
   }

   public ProtectedObjectFull addDirectory(Task task, ProtectedObjectFull full) {
      return this.bean != null ? this.arcDelegate().addDirectory(task, full) : super.addDirectory(task, full);
   }

   /**
    * Takes no Task, yet still resolves the instance through the same captured context as every
    * other method.
    */
   public void removeTemp(ProtectedObjectTemp temp) {
      if (this.bean != null) {
         this.arcDelegate().removeTemp(temp);
      } else {
         super.removeTemp(temp);
      }

   }

   public void processDeleteTaskDataProtectorBatch(Task task, DeleteTaskDataProtectorSessionDTO dto) {
      if (this.bean != null) {
         this.arcDelegate().processDeleteTaskDataProtectorBatch(task, dto);
      } else {
         super.processDeleteTaskDataProtectorBatch(task, dto);
      }

   }

   public ProtectedObjectFull patch(Task task, String guid, ProtectedObjectPatchRequest request) {
      return this.bean != null ? this.arcDelegate().patch(task, guid, request) : super.patch(task, guid, request);
   }

   public void rollbackTemp(String guid) {
      if (this.bean != null) {
         this.arcDelegate().rollbackTemp(guid);
      } else {
         super.rollbackTemp(guid);
      }

   }

   public List<ProtectedObjectVersion> getAllVersions(Task task, String guid) {
      return this.bean != null ? this.arcDelegate().getAllVersions(task, guid) : super.getAllVersions(task, guid);
   }

   public void clearTemp(Task task) {
      if (this.bean != null) {
         this.arcDelegate().clearTemp(task);
      } else {
         super.clearTemp(task);
      }

   }

   public ProtectedObjectCountsDTO countRecursive(Task task, String guid) {
      return this.bean != null ? this.arcDelegate().countRecursive(task, guid) : super.countRecursive(task, guid);
   }

   /**
    * The count computed by the instance is passed back unchanged.
    */
   public long forceDeleteAllDirs(Task task) {
      return this.bean != null ? this.arcDelegate().forceDeleteAllDirs(task) : super.forceDeleteAllDirs(task);
   }

   public void move(Task task, String guid, String parentGuid) {
      if (this.bean != null) {
         this.arcDelegate().move(task, guid, parentGuid);
      } else {
         super.move(task, guid, parentGuid);
      }

   }

   public List<String> getUsedSPConfigsForLastVersions(Task task) {
      return this.bean != null ? this.arcDelegate().getUsedSPConfigsForLastVersions(task) : super.getUsedSPConfigsForLastVersions(task);
   }

   public ProtectedObjectFull createContainerDirectory(Task task, String name, String externalSourceId) {
      return this.bean != null ? this.arcDelegate().createContainerDirectory(task, name, externalSourceId) : super.createContainerDirectory(task, name, externalSourceId);
   }

   public ProtectedObjectFull getCalendarEventSeriesMasterObject(Task task, String guid) {
      return this.bean != null ? this.arcDelegate().getCalendarEventSeriesMasterObject(task, guid) : super.getCalendarEventSeriesMasterObject(task, guid);
   }

   public String findGuidByPath(Task task, String path) {
      return this.bean != null ? this.arcDelegate().findGuidByPath(task, path) : super.findGuidByPath(task, path);
   }

   /**
    * Returns whatever the instance returns, which need not be the temp object passed in.
    */
   public ProtectedObjectTemp addTemp(Task task, ProtectedObjectTemp temp) {
      return this.bean != null ? this.arcDelegate().addTemp(task, temp) : super.addTemp(task, temp);
   }

   /**
    * Any exception thrown by the instance reaches the caller unchanged; the proxy catches nothing.
    */
   public void throwIfSomethingLeftInDB(Task task) {
      if (this.bean != null) {
         this.arcDelegate().throwIfSomethingLeftInDB(task);
      } else {
         super.throwIfSomethingLeftInDB(task);
      }

   }
}
