/*
 * Builds TaskService instances for the container and hands callers a client proxy instead of the
 * instance. The constructor stores one supplier per dependency, and wraps the config flag's
 * supplier so that it knows its injection point. create makes the instance with the no-argument
 * constructor and fills each field by resolving its supplier in a child creational context.
 * Because the scope is ApplicationScoped, get returns the lazily made proxy, and the instance
 * behind it comes from create when the application context first needs it.
 */
package eu.jaldato.cloudserver.service;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Reflections;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;

public class TaskService_Bean implements InjectableBean, Supplier {

    /**
     * Volatile, so that a proxy stored by one thread is visible to other threads calling get.
     */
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
    private final Supplier protectedObjectServiceFieldSupplier;
    private final Supplier mapperSupplier;
    private final Supplier importServiceSupplier;
    private final Supplier spConfigServiceSupplier;
    private final Supplier unprotectedObjectServiceSupplier;

    /**
     * Reads the field once into a local, so the null check and the return see the same value; if
     * two threads arrive first at the same moment, each may build a proxy, and the later store
     * stays.
     */
    private TaskService_ClientProxy proxy() {
        TaskService_ClientProxy current = this.proxy;
        if (current == null) {
            current = new TaskService_ClientProxy(this);
            this.proxy = current;
        }
        return current;
    }

    public TaskService_Bean(Supplier isSPPSupplier, Supplier statusLoggerSupplier, Supplier objectMapperSupplier, Supplier taskCancellationWatcherSupplier, Supplier protectedObjectServiceSupplier, Supplier optionalPropertiesServiceSupplier, Supplier taskStateLoggerSupplier, Supplier progressLoggerSupplier, Supplier userServiceSupplier, Supplier serviceServiceSupplier, Supplier taskDAOSupplier, Supplier siteServiceSupplier, Supplier groupServiceSupplier, Supplier dbObjectsSupplier, Supplier dbMetadataSupplier, Supplier daoManagerSupplier, Supplier protectedObjectServiceFieldSupplier, Supplier mapperSupplier, Supplier importServiceSupplier, Supplier spConfigServiceSupplier, Supplier unprotectedObjectServiceSupplier) {
        // The flag's supplier is wrapped so the config lookup sees an injection point: Boolean
        // type, a ConfigProperty qualifier naming microserver.spp with no default value, and the
        // isSPP field of TaskService as the target. FixedValueSupplier hands back this one
        // provider on every get.
        this.isSPPSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, isSPPSupplier, Boolean.class,
                Set.of(new ConfigProperty_Shared_AnnotationLiteral(ConfigProperty.UNCONFIGURED_VALUE, "microserver.spp")), Set.of(), Reflections.findField(TaskService.class, "isSPP"), -1));
        // The other suppliers are kept as given and are resolved only inside create.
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
        this.protectedObjectServiceFieldSupplier = protectedObjectServiceFieldSupplier;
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

    /**
     * Dependencies are set on fields after construction, in this order, one reference call per
     * line: twenty-one calls for one TaskService. Each is resolved in a child of context, so
     * dependent objects are released along with the instance.
     */
    public TaskService create(CreationalContext context) {
        TaskService instance = new TaskService();
        // isSPP gets the config value through the wrapped supplier set up in the constructor.
        instance.isSPP = reference(isSPPSupplier, context);
        instance.statusLogger = reference(statusLoggerSupplier, context);
        instance.objectMapper = reference(objectMapperSupplier, context);
        instance.taskCancellationWatcher = reference(taskCancellationWatcherSupplier, context);
        instance.protectedObjectService = reference(protectedObjectServiceSupplier, context);
        instance.optionalPropertiesService = reference(optionalPropertiesServiceSupplier, context);
        instance.taskStateLogger = reference(taskStateLoggerSupplier, context);
        instance.progressLogger = reference(progressLoggerSupplier, context);
        instance.userService = reference(userServiceSupplier, context);
        instance.serviceService = reference(serviceServiceSupplier, context);
        instance.taskDAO = reference(taskDAOSupplier, context);
        instance.siteService = reference(siteServiceSupplier, context);
        instance.groupService = reference(groupServiceSupplier, context);
        instance.dbObjects = reference(dbObjectsSupplier, context);
        instance.dbMetadata = reference(dbMetadataSupplier, context);
        instance.daoManager = reference(daoManagerSupplier, context);
        instance.protectedObjectService = reference(protectedObjectServiceFieldSupplier, context);
        instance.mapper = reference(mapperSupplier, context);
        instance.importService = reference(importServiceSupplier, context);
        instance.spConfigService = reference(spConfigServiceSupplier, context);
        instance.unprotectedObjectService = reference(unprotectedObjectServiceSupplier, context);
        return instance;
    }

    /**
     * Callers never receive the instance directly: the proxy is returned whatever context is
     * passed, and the argument is not used.
     */
    public TaskService get(CreationalContext context) {
        return proxy();
    }

    public Set getTypes() {
        return Set.of(TaskService.class, Object.class);
    }

    /**
     * ApplicationScoped is a normal scope, so injection points receive the proxy from get rather
     * than the instance.
     */
    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return TaskService.class;
    }

    /**
     * Takes the provider from the supplier and asks it for a reference tied to a child creational
     * context; the cast to T is unchecked.
     */
    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
