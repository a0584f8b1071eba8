/*
 * Registers ProgressLogger as a singleton CDI bean and builds it by hand. The four configuration
 * suppliers are wrapped with injection-point metadata (value type, ConfigProperty qualifier with
 * the property name, target field), while the four bean suppliers are kept as given. create passes
 * the services to the constructor and then sets the configuration fields. get returns the one
 * instance held by the active singleton context.
 */
package eu.jaldato.cloudserver.logger;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Reflections;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;

public class ProgressLogger_Bean implements InjectableBean, Supplier {

    /**
     * Suppliers of the injected configuration values, one per ConfigProperty field of
     * ProgressLogger.
     */
    private final Supplier instanceLevelProgressSupplier;
    private final Supplier databaseLevelProgressSupplier;
    private final Supplier folderLevelProgressSupplier;
    private final Supplier progressIntervalSupplier;
    /**
     * Suppliers of the beans passed to the ProgressLogger constructor.
     */
    private final Supplier taskServiceSupplier;
    private final Supplier userDAOSupplier;
    private final Supplier taskDAOSupplier;
    private final Supplier objectMapperSupplier;

    public ProgressLogger_Bean(Supplier instanceLevelProgressSupplier, Supplier databaseLevelProgressSupplier, Supplier folderLevelProgressSupplier, Supplier progressIntervalSupplier, Supplier taskServiceSupplier, Supplier userDAOSupplier, Supplier taskDAOSupplier, Supplier objectMapperSupplier) {
        this.instanceLevelProgressSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, instanceLevelProgressSupplier, boolean.class,
                Set.of(new ConfigProperty_Shared_AnnotationLiteral(ConfigProperty.UNCONFIGURED_VALUE, "microserver.progresslog.instanceLevelProgress")), Set.of(), Reflections.findField(ProgressLogger.class, "instanceLevelProgress"), -1));
        this.databaseLevelProgressSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, databaseLevelProgressSupplier, boolean.class,
                Set.of(new ConfigProperty_Shared_AnnotationLiteral(ConfigProperty.UNCONFIGURED_VALUE, "microserver.progresslog.databaseLevelProgress")), Set.of(), Reflections.findField(ProgressLogger.class, "databaseLevelProgress"), -1));
        this.folderLevelProgressSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, folderLevelProgressSupplier, boolean.class,
                Set.of(new ConfigProperty_Shared_AnnotationLiteral(ConfigProperty.UNCONFIGURED_VALUE, "microserver.progresslog.folderLevelProgress")), Set.of(), Reflections.findField(ProgressLogger.class, "folderLevelProgress"), -1));
        this.progressIntervalSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, progressIntervalSupplier, String.class,
                Set.of(new ConfigProperty_Shared_AnnotationLiteral(ConfigProperty.UNCONFIGURED_VALUE, "microserver.progresslog.progress.interval")), Set.of(), Reflections.findField(ProgressLogger.class, "progressInterval"), -1));
        // Bean dependencies are used unwrapped; only the configuration values need the
        // injection-point details.
        this.taskServiceSupplier = taskServiceSupplier;
        this.userDAOSupplier = userDAOSupplier;
        this.taskDAOSupplier = taskDAOSupplier;
        this.objectMapperSupplier = objectMapperSupplier;
    }

    public String getIdentifier() {
        return "131caa2de9ca43915486465b4a37e6f415874e07";
    }

    public Object get() {
        return this;
    }

    public ProgressLogger create(CreationalContext context) {
        // Arguments must follow the constructor's order, TaskService, UserDAO, TaskDAO,
        // ObjectMapper; otherwise the unchecked casts in reference fail with ClassCastException at
        // creation.
        ProgressLogger instance = new ProgressLogger(reference(taskServiceSupplier, context), reference(userDAOSupplier, context), reference(taskDAOSupplier, context), reference(objectMapperSupplier, context));
        // Config fields can be set after construction because the constructor only stores the
        // services. The boolean values are unboxed, so a null from the provider would throw
        // NullPointerException.
        instance.instanceLevelProgress = reference(instanceLevelProgressSupplier, context);
        instance.databaseLevelProgress = reference(databaseLevelProgressSupplier, context);
        instance.folderLevelProgress = reference(folderLevelProgressSupplier, context);
        // The interval stays a plain String and goes to the log format unchanged.
        instance.progressInterval = reference(progressIntervalSupplier, context);
        return instance;
    }

    /**
     * The singleton context calls create only for the first request and returns that instance
     * afterwards.
     */
    public ProgressLogger get(CreationalContext context) {
        return (ProgressLogger) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    /**
     * Injection points of type ProgressLogger or Object resolve to this bean.
     */
    public Set getTypes() {
        return Set.of(ProgressLogger.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return ProgressLogger.class;
    }

    /**
     * Each supplier yields a reference provider. A child creational context ties dependent objects
     * to this bean, and the unchecked cast adopts the caller's expected type.
     */
    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
