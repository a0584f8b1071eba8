/*
 * Registers the one VersionController with the Arc container and injects its version string from
 * configuration. The constructor wraps the incoming supplier so that the injection point is
 * described: a String field carrying the ConfigProperty qualifier. create resolves that wrapped
 * provider into the version field. get obtains the shared instance from the Singleton context.
 */
package eu.jaldato.cloudserver.controller;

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

public class VersionController_Bean implements InjectableBean, Supplier {

    /**
     * After construction this holds the FixedValueSupplier built in the constructor, not the
     * supplier that was passed in.
     */
    private final Supplier versionSupplier;

    /**
     * The CurrentInjectionPointProvider records the injection point: this bean, the String type, a
     * ConfigProperty literal with the key quarkus.application.version and UNCONFIGURED_VALUE as
     * its default, no further annotations, and the version field found by reflection.
     * FixedValueSupplier then returns that same provider on every call.
     */
    public VersionController_Bean(Supplier versionSupplier) {
        this.versionSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, versionSupplier, String.class,
                Set.of(new ConfigProperty_Shared_AnnotationLiteral(ConfigProperty.UNCONFIGURED_VALUE, "quarkus.application.version")), Set.of(), Reflections.findField(VersionController.class, "version"), -1));
    }

    /**
     * Constant identifier reported to the container for this bean.
     */
    public String getIdentifier() {
        return "899a14f573a616b8f0e6673e98c94a27c8fac522";
    }

    public Object get() {
        return this;
    }

    /**
     * The version is read once, when the instance is created. Because the bean is a singleton,
     * later configuration changes do not reach the field.
     */
    public VersionController create(CreationalContext context) {
        VersionController instance = new VersionController();
        instance.version = reference(versionSupplier, context);
        return instance;
    }

    /**
     * The passed context is ignored, and a new one is built for this bean.
     */
    public VersionController get(CreationalContext context) {
        return (VersionController) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(VersionController.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return VersionController.class;
    }

    /**
     * Resolves the wrapped provider under a child context, and the result is cast to the field's
     * type without a check.
     */
    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
