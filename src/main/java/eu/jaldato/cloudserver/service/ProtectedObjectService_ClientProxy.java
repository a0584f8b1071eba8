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

public class ProtectedObjectService_ClientProxy extends ProtectedObjectService implements ClientProxy {

   private final ProtectedObjectService_Bean bean;
   private final InjectableContext context;

   public ProtectedObjectService_ClientProxy(ProtectedObjectService_Bean bean) {
      this.bean = bean;
      this.context = Arc.container().getActiveContext(bean.getScope());
   }

   private ProtectedObjectService arcDelegate() {
      ProtectedObjectService_Bean currentBean = this.bean;
      return (ProtectedObjectService)ClientProxies.getApplicationScopedDelegate(this.context, currentBean);
   }

   public Object arc_contextualInstance() {
      return this.arcDelegate();
   }

   public InjectableBean arc_bean() {
      return this.bean;
   }

   public DeleteTaskResponse getDeleteTaskNextBatch(Task task) {
      return this.bean != null ? this.arcDelegate().getDeleteTaskNextBatch(task) : super.getDeleteTaskNextBatch(task);
   }

   public ProtectedObjectFull getRootDirectory(Task task, String s) {
      return this.bean != null ? this.arcDelegate().getRootDirectory(task, s) : super.getRootDirectory(task, s);
   }

   public String toString() {
      return this.bean != null ? this.arcDelegate().toString() : super.toString();
   }

   public void delete(Task task, String s, Long l, boolean flag) {
      if (this.bean != null) {
         this.arcDelegate().delete(task, s, l, flag);
      } else {
         super.delete(task, s, l, flag);
      }

   }

   public Comparator<Pair<Map.Entry<ProtectedObject, List<Pair<ProtectedObjectVersion, StorageSession>>>, ProtectedObjectVersion>> getComparator(ServiceFeature feature, String s, String s1) {
      return this.bean != null ? this.arcDelegate().getComparator(feature, s, s1) : super.getComparator(feature, s, s1);
   }

   public List<ProtectedObjectFull> getEventOccurrence(Task task, String s) {
      return this.bean != null ? this.arcDelegate().getEventOccurrence(task, s) : super.getEventOccurrence(task, s);
   }

   public void updateDataVerificationStatus(Task task, String s, VerificationStatus status) {
      if (this.bean != null) {
         this.arcDelegate().updateDataVerificationStatus(task, s, status);
      } else {
         super.updateDataVerificationStatus(task, s, status);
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

   public String getPreview(Task task, String s) {
      return this.bean != null ? this.arcDelegate().getPreview(task, s) : super.getPreview(task, s);
   }

   public Map<ProtectedObject, List<Pair<ProtectedObjectVersion, StorageSession>>> listChildrenWithVersions(Task task, String s, Timestamp timestamp, Timestamp timestamp1, Boolean b, FilterObjects objects, long l, long l1) {
      return this.bean != null ? this.arcDelegate().listChildrenWithVersions(task, s, timestamp, timestamp1, b, objects, l, l1) : super.listChildrenWithVersions(task, s, timestamp, timestamp1, b, objects, l, l1);
   }

   public ProtectedObjectFull getByGuid(Task task, String s, Timestamp timestamp) {
      return this.bean != null ? this.arcDelegate().getByGuid(task, s, timestamp) : super.getByGuid(task, s, timestamp);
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

   public List<ProtectedObjectFull> listChildren(Task task, String s, Timestamp timestamp, Timestamp timestamp1, Boolean b, FilterObjects objects, long l, long l1) {
      return this.bean != null ? this.arcDelegate().listChildren(task, s, timestamp, timestamp1, b, objects, l, l1) : super.listChildren(task, s, timestamp, timestamp1, b, objects, l, l1);
   }

   public DeleteTaskResponse getSPPRetentionTaskNextBatch(Task task) {
      return this.bean != null ? this.arcDelegate().getSPPRetentionTaskNextBatch(task) : super.getSPPRetentionTaskNextBatch(task);
   }

   public Comparator<Pair<Map.Entry<ProtectedObject, List<Pair<ProtectedObjectVersion, StorageSession>>>, ProtectedObjectVersion>> getFeatureSpecificComparator(ServiceFeature feature) {
      return this.bean != null ? this.arcDelegate().getFeatureSpecificComparator(feature) : super.getFeatureSpecificComparator(feature);
   }

   public ProtectedObjectFull getNotDeletedByExternalSourceId(Task task, String s) {
      return this.bean != null ? this.arcDelegate().getNotDeletedByExternalSourceId(task, s) : super.getNotDeletedByExternalSourceId(task, s);
   }

   public DeleteTaskDataProtectorResponse getRetentionTaskNextBatchForDataProtector(Task task) {
      return this.bean != null ? this.arcDelegate().getRetentionTaskNextBatchForDataProtector(task) : super.getRetentionTaskNextBatchForDataProtector(task);
   }

   public ProtectedObjectFull getByGuid(Task task, String s) {
      return this.bean != null ? this.arcDelegate().getByGuid(task, s) : super.getByGuid(task, s);
   }

   public DeleteTaskResponse getRetentionTaskNextBatch(Task task) {
      return this.bean != null ? this.arcDelegate().getRetentionTaskNextBatch(task) : super.getRetentionTaskNextBatch(task);
   }

   public void deleteByExternalSourceId(Task task, String s, Long l) {
      if (this.bean != null) {
         this.arcDelegate().deleteByExternalSourceId(task, s, l);
      } else {
         super.deleteByExternalSourceId(task, s, l);
      }

   }

   public void putPreviewByExternalSourceId(Task task, String s, String s1) {
      if (this.bean != null) {
         this.arcDelegate().putPreviewByExternalSourceId(task, s, s1);
      } else {
         super.putPreviewByExternalSourceId(task, s, s1);
      }

   }

   public List<ProtectedObjectFull> getByExternalSourceId(Task task, String s) {
      return this.bean != null ? this.arcDelegate().getByExternalSourceId(task, s) : super.getByExternalSourceId(task, s);
   }

   public ResultWithPagination<Map<ProtectedObject, List<Pair<ProtectedObjectVersion, StorageSession>>>> listChildrenWithVersionsForUI(Task task, String s, String s1, String s2, Timestamp timestamp, Timestamp timestamp1, Boolean b, long l, long l1, Timestamp timestamp2, Timestamp timestamp3, String s3) {
      return this.bean != null ? this.arcDelegate().listChildrenWithVersionsForUI(task, s, s1, s2, timestamp, timestamp1, b, l, l1, timestamp2, timestamp3, s3) : super.listChildrenWithVersionsForUI(task, s, s1, s2, timestamp, timestamp1, b, l, l1, timestamp2, timestamp3, s3);
   }

   public ProtectedObjectFull addDirectory(Task task, ProtectedObjectFull full) {
      return this.bean != null ? this.arcDelegate().addDirectory(task, full) : super.addDirectory(task, full);
   }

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

   public ProtectedObjectFull patch(Task task, String s, ProtectedObjectPatchRequest request) {
      return this.bean != null ? this.arcDelegate().patch(task, s, request) : super.patch(task, s, request);
   }

   public void rollbackTemp(String s) {
      if (this.bean != null) {
         this.arcDelegate().rollbackTemp(s);
      } else {
         super.rollbackTemp(s);
      }

   }

   public List<ProtectedObjectVersion> getAllVersions(Task task, String s) {
      return this.bean != null ? this.arcDelegate().getAllVersions(task, s) : super.getAllVersions(task, s);
   }

   public void clearTemp(Task task) {
      if (this.bean != null) {
         this.arcDelegate().clearTemp(task);
      } else {
         super.clearTemp(task);
      }

   }

   public ProtectedObjectCountsDTO countRecursive(Task task, String s) {
      return this.bean != null ? this.arcDelegate().countRecursive(task, s) : super.countRecursive(task, s);
   }

   public long forceDeleteAllDirs(Task task) {
      return this.bean != null ? this.arcDelegate().forceDeleteAllDirs(task) : super.forceDeleteAllDirs(task);
   }

   public void move(Task task, String s, String s1) {
      if (this.bean != null) {
         this.arcDelegate().move(task, s, s1);
      } else {
         super.move(task, s, s1);
      }

   }

   public List<String> getUsedSPConfigsForLastVersions(Task task) {
      return this.bean != null ? this.arcDelegate().getUsedSPConfigsForLastVersions(task) : super.getUsedSPConfigsForLastVersions(task);
   }

   public ProtectedObjectFull createContainerDirectory(Task task, String s, String s1) {
      return this.bean != null ? this.arcDelegate().createContainerDirectory(task, s, s1) : super.createContainerDirectory(task, s, s1);
   }

   public ProtectedObjectFull getCalendarEventSeriesMaterObject(Task task, String s) {
      return this.bean != null ? this.arcDelegate().getCalendarEventSeriesMaterObject(task, s) : super.getCalendarEventSeriesMaterObject(task, s);
   }

   public String findGuidByPath(Task task, String s) {
      return this.bean != null ? this.arcDelegate().findGuidByPath(task, s) : super.findGuidByPath(task, s);
   }

   public ProtectedObjectTemp addTemp(Task task, ProtectedObjectTemp temp) {
      return this.bean != null ? this.arcDelegate().addTemp(task, temp) : super.addTemp(task, temp);
   }

   public void throwIfSomethingLeftInDB(Task task) {
      if (this.bean != null) {
         this.arcDelegate().throwIfSomethingLeftInDB(task);
      } else {
         super.throwIfSomethingLeftInDB(task);
      }

   }
}
