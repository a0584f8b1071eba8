/*
 * Builds ProtectedObjectController for the ArC container as a singleton bean whose instance is an
 * interceptor-aware subclass. The constructor keeps suppliers for four beans and the validation
 * interceptor. It also wraps the isSPP supplier so the injected boolean is resolved with the
 * metadata of its injection point. create builds the subclass with the interceptor, then fills the
 * injected fields through reference under child creational contexts. get(context) returns the
 * shared instance held by the active singleton context.
 */
package eu.jaldato.cloudserver.controller;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableInterceptor;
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

public class ProtectedObjectController_Bean implements InjectableBean, Supplier {

    private final Supplier isSPPSupplier;
    private final Supplier taskServiceSupplier;
    private final Supplier protectedObjectServiceSupplier;
    private final Supplier agentServiceSupplier;
    private final Supplier mapperSupplier;
    private final Supplier validationInterceptorSupplier;

    public ProtectedObjectController_Bean(Supplier isSPPSupplier, Supplier taskServiceSupplier, Supplier protectedObjectServiceSupplier,
            Supplier agentServiceSupplier, Supplier mapperSupplier, Supplier validationInterceptorSupplier) {
        // The config value is read for the isSPP field with the qualifier ConfigProperty naming
        // microserver.spp and no default value. Wrapping it in CurrentInjectionPointProvider
        // exposes that field, type and qualifier as the current injection point while the value is
        // produced. FixedValueSupplier then always hands out this same wrapped provider.
        this.isSPPSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, isSPPSupplier, boolean.class,
                Set.of(new ConfigProperty_Shared_AnnotationLiteral(ConfigProperty.UNCONFIGURED_VALUE, "microserver.spp")), Set.of(),
                Reflections.findField(ProtectedObjectController.class, "isSPP"), -1));
        this.taskServiceSupplier = taskServiceSupplier;
        this.protectedObjectServiceSupplier = protectedObjectServiceSupplier;
        this.agentServiceSupplier = agentServiceSupplier;
        this.mapperSupplier = mapperSupplier;
        this.validationInterceptorSupplier = validationInterceptorSupplier;
    }

    public String getIdentifier() {
        return "47d56225580ac8fec916f196cee176652dd44e46";
    }

    public Object get() {
        return this;
    }

    // the JAX-RS endpoint validation interceptor wraps the methods with constraints
    public ProtectedObjectController create(CreationalContext context) {
        // The interceptor supplier is resolved here, and the subclass receives the creational
        // context so that the interceptor instance it creates belongs to this controller.
        ProtectedObjectController instance = new ProtectedObjectController_Subclass(context, (InjectableInterceptor) validationInterceptorSupplier.get());
        instance.taskService = reference(taskServiceSupplier, context);
        instance.protectedObjectService = reference(protectedObjectServiceSupplier, context);
        instance.agentService = reference(agentServiceSupplier, context);
        instance.mapper = reference(mapperSupplier, context);
        // isSPP goes through the same reference path as the services; the wrapped provider returns
        // the configured boolean for the field.
        instance.isSPP = reference(isSPPSupplier, context);
        return instance;
    }

    public ProtectedObjectController get(CreationalContext context) {
        return (ProtectedObjectController) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(ProtectedObjectController.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return ProtectedObjectController.class;
    }

    /**
     * The supplier yields a reference provider, and the provider is called with a child creational
     * context, so dependent-scoped objects live and die with this controller.
     */
    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
