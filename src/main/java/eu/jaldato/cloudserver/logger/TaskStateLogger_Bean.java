/*
 * Creates and scopes TaskStateLogger for the ArC container. The TaskService supplier is stored
 * unchanged. The isSPP supplier is wrapped in a provider that records the ConfigProperty qualifier
 * for microserver.spp and its target field. create builds the instance through its constructor and
 * only then sets isSPP. get asks the active Singleton context, which creates the instance on first
 * use and returns the same one afterwards.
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

public class TaskStateLogger_Bean implements InjectableBean, Supplier {

    private final Supplier isSPPSupplier;
    private final Supplier taskServiceSupplier;

    public TaskStateLogger_Bean(Supplier isSPPSupplier, Supplier taskServiceSupplier) {
        // UNCONFIGURED_VALUE means the key has no default, matching the field annotation, which
        // sets no defaultValue.
        this.isSPPSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, isSPPSupplier, Boolean.class,
                Set.of(new ConfigProperty_Shared_AnnotationLiteral(ConfigProperty.UNCONFIGURED_VALUE, "microserver.spp")), Set.of(), Reflections.findField(TaskStateLogger.class, "isSPP"), -1));
        this.taskServiceSupplier = taskServiceSupplier;
    }

    public String getIdentifier() {
        return "fc5550d2bc3d7bee23abdffb965e9a1c3313fc01";
    }

    public Object get() {
        return this;
    }

    public TaskStateLogger create(CreationalContext context) {
        TaskStateLogger instance = new TaskStateLogger(reference(taskServiceSupplier, context));
        // isSPP is assigned after construction, so it is still null inside the TaskStateLogger
        // constructor.
        instance.isSPP = reference(isSPPSupplier, context);
        return instance;
    }

    /**
     * A new creational context is built for this bean and the passed one is ignored. Later calls
     * receive the same singleton.
     */
    public TaskStateLogger get(CreationalContext context) {
        return (TaskStateLogger) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(TaskStateLogger.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return TaskStateLogger.class;
    }

    /**
     * Resolves the supplier's provider in a child of the given context. The cast is unchecked, so
     * a supplier of the wrong type fails where the result is used.
     */
    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
