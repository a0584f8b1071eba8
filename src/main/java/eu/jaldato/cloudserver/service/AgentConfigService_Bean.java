/*
 * Supplies the AgentConfigService singleton to the ArC container. The logLevel supplier is wrapped
 * so resolution sees the ConfigProperty qualifier for microserver.cloudagent.log.level, with no
 * default, and the logLevel field as the injection point. create uses the no-argument constructor
 * and then sets logLevel directly. get goes through the active Singleton context, so one instance
 * is shared.
 */
package eu.jaldato.cloudserver.service;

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

public class AgentConfigService_Bean implements InjectableBean, Supplier {

    private final Supplier logLevelSupplier;

    public AgentConfigService_Bean(Supplier logLevelSupplier) {
        // UNCONFIGURED_VALUE means the key has no default.
        this.logLevelSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, logLevelSupplier, String.class,
                Set.of(new ConfigProperty_Shared_AnnotationLiteral(ConfigProperty.UNCONFIGURED_VALUE, "microserver.cloudagent.log.level")), Set.of(), Reflections.findField(AgentConfigService.class, "logLevel"), -1));
    }

    public String getIdentifier() {
        return "471c64cec1d31e90d4935e7e795ded7cd7104595";
    }

    public Object get() {
        return this;
    }

    public AgentConfigService create(CreationalContext context) {
        AgentConfigService instance = new AgentConfigService();
        instance.logLevel = reference(logLevelSupplier, context);
        return instance;
    }

    /**
     * The Singleton context returns the existing instance and calls create only when none exists
     * yet.
     */
    public AgentConfigService get(CreationalContext context) {
        return (AgentConfigService) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(AgentConfigService.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return AgentConfigService.class;
    }

    /**
     * Resolves the provider in a child of the given context. The unchecked cast relies on the
     * supplier yielding a String.
     */
    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
