/*
 * Builds and scopes StatusLogger for the ArC container. The constructor takes suppliers for the
 * three constructor dependencies and the two config values. The config suppliers are wrapped so
 * each injection carries its ConfigProperty qualifier, its default and its target field. create
 * first calls the StatusLogger constructor with the resolved DAOs and service, then assigns
 * moduleName and isSPP directly, so those fields are still unset while the constructor runs. get
 * defers to the active Singleton context, which returns the existing instance once one exists.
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

public class StatusLogger_Bean implements InjectableBean, Supplier {

    private final Supplier userDAOSupplier;
    private final Supplier taskDAOSupplier;
    private final Supplier taskServiceSupplier;
    private final Supplier moduleNameSupplier;
    private final Supplier isSPPSupplier;

    public StatusLogger_Bean(Supplier userDAOSupplier, Supplier taskDAOSupplier, Supplier taskServiceSupplier, Supplier moduleNameSupplier, Supplier isSPPSupplier) {
        this.userDAOSupplier = userDAOSupplier;
        this.taskDAOSupplier = taskDAOSupplier;
        this.taskServiceSupplier = taskServiceSupplier;
        // Ties the raw supplier to the moduleName field with a ConfigProperty literal that repeats
        // the field annotation's key and default, so lookup resolves the same property.
        this.moduleNameSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, moduleNameSupplier, String.class,
                Set.of(new ConfigProperty_Shared_AnnotationLiteral("agent_office365", "microserver.statuslog.moduleName")), Set.of(), Reflections.findField(StatusLogger.class, "moduleName"), -1));
        // UNCONFIGURED_VALUE stands for the annotation's missing defaultValue, so no default is
        // given for this key.
        this.isSPPSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, isSPPSupplier, Boolean.class,
                Set.of(new ConfigProperty_Shared_AnnotationLiteral(ConfigProperty.UNCONFIGURED_VALUE, "microserver.spp")), Set.of(), Reflections.findField(StatusLogger.class, "isSPP"), -1));
    }

    /**
     * This is the identifier that StatusLogger's scheduled invoker passes to container.bean to
     * find this bean.
     */
    public String getIdentifier() {
        return "aa9b91b992699ba025a819d210b32a006160e059";
    }

    public Object get() {
        return this;
    }

    public StatusLogger create(CreationalContext context) {
        // Each reference is resolved in a child of the given creational context, so the
        // dependencies are tracked under this bean's creation.
        StatusLogger instance = new StatusLogger(reference(userDAOSupplier, context), reference(taskDAOSupplier, context), reference(taskServiceSupplier, context));
        instance.moduleName = reference(moduleNameSupplier, context);
        instance.isSPP = reference(isSPPSupplier, context);
        return instance;
    }

    /**
     * The passed context is not used. A fresh context for this bean is handed to the Singleton
     * context, which calls create only when no instance exists yet.
     */
    public StatusLogger get(CreationalContext context) {
        return (StatusLogger) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(StatusLogger.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return StatusLogger.class;
    }

    /**
     * Unwraps the supplier into its reference provider and resolves it in a child context. The
     * cast to T is unchecked, so a supplier of the wrong type fails at the caller's assignment.
     */
    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
