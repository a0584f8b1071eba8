/*
 * Builds AgentController for the ArC container as a singleton bean. The constructor keeps
 * suppliers for the two services. create makes a bare controller and fills its injected fields
 * through reference, which resolves each dependency under a child of the caller's creational
 * context. get(context) returns the shared instance held by the active singleton context.
 */
package eu.jaldato.cloudserver.controller;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class AgentController_Bean implements InjectableBean, Supplier {

    private final Supplier agentServiceSupplier;
    private final Supplier agentConfigServiceSupplier;

    public AgentController_Bean(Supplier agentServiceSupplier, Supplier agentConfigServiceSupplier) {
        this.agentServiceSupplier = agentServiceSupplier;
        this.agentConfigServiceSupplier = agentConfigServiceSupplier;
    }

    public String getIdentifier() {
        return "dc95e0d56a9d905c689d68c0b6e1c2ab6ab9dac2";
    }

    public Object get() {
        return this;
    }

    public AgentController create(CreationalContext context) {
        AgentController instance = new AgentController();
        // Fields are assigned only after the constructor has run, so the controller cannot use its
        // services during construction.
        instance.agentService = reference(agentServiceSupplier, context);
        instance.agentConfigService = reference(agentConfigServiceSupplier, context);
        return instance;
    }

    public AgentController get(CreationalContext context) {
        return (AgentController) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(AgentController.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return AgentController.class;
    }

    /**
     * The supplier yields a reference provider, and the provider creates or looks up the
     * dependency. Using a child creational context ties any dependent-scoped object to this
     * controller's context, so it is destroyed together with the controller.
     */
    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
