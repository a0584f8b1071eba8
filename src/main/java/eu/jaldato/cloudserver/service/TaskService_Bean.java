package eu.jaldato.cloudserver.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import eu.jaldato.cloudserver.dao.DAOManager;
import eu.jaldato.cloudserver.dao.TaskDAO;
import eu.jaldato.cloudserver.db.DBMetadata;
import eu.jaldato.cloudserver.db.DBObjects;
import eu.jaldato.cloudserver.helper.Mapper;
import eu.jaldato.cloudserver.logger.ProgressLogger;
import eu.jaldato.cloudserver.logger.StatusLogger;
import eu.jaldato.cloudserver.logger.TaskStateLogger;
import eu.jaldato.cloudserver.watcher.TaskCancellationWatcher;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Reflections;

import java.lang.annotation.Annotation;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.literal.InjectLiteral;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;

public class TaskService_Bean implements InjectableBean, Supplier {

    private final Set types = Set.of(TaskService.class, Object.class);
    private volatile TaskService_ClientProxy proxy;
    private final Supplier isSPPSupplier;
    private final Supplier statusLoggerSupplier;
    private final Supplier objectMapperSupplier;
    private final Supplier taskCancellationWatcherSupplier;
    private final Supplier protectedObjectServiceSupplier;
    private final Supplier optionalPropertiesServiceSupplier;
    private final Supplier taskStateLoggerSupplier;
    private final Supplier progressLoggerSupplier;
    private final Supplier userServiceSupplier;
    private final Supplier serviceServiceSupplier;
    private final Supplier taskDAOSupplier;
    private final Supplier siteServiceSupplier;
    private final Supplier groupServiceSupplier;
    private final Supplier dbObjectsSupplier;
    private final Supplier dbMetadataSupplier;
    private final Supplier daoManagerSupplier;
    private final Supplier protectedObjectServiceParameterSupplier;
    private final Supplier mapperSupplier;
    private final Supplier importServiceSupplier;
    private final Supplier spConfigServiceSupplier;
    private final Supplier unprotectedObjectServiceSupplier;

    private TaskService_ClientProxy proxy() {
        TaskService_ClientProxy current = this.proxy;
        if (current == null) {
            current = new TaskService_ClientProxy(this);
            this.proxy = current;
        }
        return current;
    }

    public TaskService_Bean(Supplier isSPPSupplier, Supplier statusLoggerSupplier, Supplier objectMapperSupplier, Supplier taskCancellationWatcherSupplier, Supplier protectedObjectServiceSupplier, Supplier optionalPropertiesServiceSupplier, Supplier taskStateLoggerSupplier, Supplier progressLoggerSupplier, Supplier userServiceSupplier, Supplier serviceServiceSupplier, Supplier taskDAOSupplier, Supplier siteServiceSupplier, Supplier groupServiceSupplier, Supplier dbObjectsSupplier, Supplier dbMetadataSupplier, Supplier daoManagerSupplier, Supplier protectedObjectServiceParameterSupplier, Supplier mapperSupplier, Supplier importServiceSupplier, Supplier spConfigServiceSupplier, Supplier unprotectedObjectServiceSupplier) {
        Annotation isSPPProperty = new ConfigProperty_Shared_AnnotationLiteral(ConfigProperty.UNCONFIGURED_VALUE, "microserver.spp");
        this.isSPPSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, isSPPSupplier, Boolean.class, Set.of(isSPPProperty),
                Set.of(isSPPProperty, InjectLiteral.INSTANCE), Reflections.findField(TaskService.class, "isSPP"), -1));
        this.statusLoggerSupplier = statusLoggerSupplier;
        this.objectMapperSupplier = objectMapperSupplier;
        this.taskCancellationWatcherSupplier = taskCancellationWatcherSupplier;
        this.protectedObjectServiceSupplier = protectedObjectServiceSupplier;
        this.optionalPropertiesServiceSupplier = optionalPropertiesServiceSupplier;
        this.taskStateLoggerSupplier = taskStateLoggerSupplier;
        this.progressLoggerSupplier = progressLoggerSupplier;
        this.userServiceSupplier = userServiceSupplier;
        this.serviceServiceSupplier = serviceServiceSupplier;
        this.taskDAOSupplier = taskDAOSupplier;
        this.siteServiceSupplier = siteServiceSupplier;
        this.groupServiceSupplier = groupServiceSupplier;
        this.dbObjectsSupplier = dbObjectsSupplier;
        this.dbMetadataSupplier = dbMetadataSupplier;
        this.daoManagerSupplier = daoManagerSupplier;
        this.protectedObjectServiceParameterSupplier = protectedObjectServiceParameterSupplier;
        this.mapperSupplier = mapperSupplier;
        this.importServiceSupplier = importServiceSupplier;
        this.spConfigServiceSupplier = spConfigServiceSupplier;
        this.unprotectedObjectServiceSupplier = unprotectedObjectServiceSupplier;
    }

    public String getIdentifier() {
        return "f9f906d1f0a5978efd48799880b68948e02e8bec";
    }

    public Object get() {
        return this;
    }

    public TaskService create(CreationalContext context) {
        TaskService instance = new TaskService((ServiceService) reference(serviceServiceSupplier, context), (TaskDAO) reference(taskDAOSupplier, context), (SiteService) reference(siteServiceSupplier, context), (GroupService) reference(groupServiceSupplier, context), (DBObjects) reference(dbObjectsSupplier, context), (DBMetadata) reference(dbMetadataSupplier, context), (DAOManager) reference(daoManagerSupplier, context), (ProtectedObjectService) reference(protectedObjectServiceParameterSupplier, context), (Mapper) reference(mapperSupplier, context), (ImportService) reference(importServiceSupplier, context), (SPConfigService) reference(spConfigServiceSupplier, context), (UnprotectedObjectService) reference(unprotectedObjectServiceSupplier, context));
        instance.isSPP = (Boolean) reference(isSPPSupplier, context);
        instance.statusLogger = (StatusLogger) reference(statusLoggerSupplier, context);
        instance.objectMapper = (ObjectMapper) reference(objectMapperSupplier, context);
        instance.taskCancellationWatcher = (TaskCancellationWatcher) reference(taskCancellationWatcherSupplier, context);
        instance.protectedObjectService = (ProtectedObjectService) reference(protectedObjectServiceSupplier, context);
        instance.optionalPropertiesService = (OptionalPropertiesService) reference(optionalPropertiesServiceSupplier, context);
        instance.taskStateLogger = (TaskStateLogger) reference(taskStateLoggerSupplier, context);
        instance.progressLogger = (ProgressLogger) reference(progressLoggerSupplier, context);
        instance.userService = (UserService) reference(userServiceSupplier, context);
        return instance;
    }

    public TaskService get(CreationalContext context) {
        return proxy();
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return TaskService.class;
    }

    private static Object reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return provider.get(CreationalContextImpl.child(provider, context));
    }
}
