/*
 * Builds SPConfigController for the ArC container as a singleton bean. The constructor keeps
 * suppliers for SPConfigService and TaskService. create instantiates the controller and assigns
 * both fields through reference, which resolves each dependency under a child of the caller's
 * creational context. get(context) returns the shared instance held by the active singleton
 * context.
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

public class SPConfigController_Bean implements InjectableBean, Supplier {

    private final Supplier spConfigServiceSupplier;
    private final Supplier taskServiceSupplier;

    public SPConfigController_Bean(Supplier spConfigServiceSupplier, Supplier taskServiceSupplier) {
        this.spConfigServiceSupplier = spConfigServiceSupplier;
        this.taskServiceSupplier = taskServiceSupplier;
    }

    public String getIdentifier() {
        return "2f808a6f42287f89a5ace3ec56f0d5db4377ba4d";
    }

    public Object get() {
        return this;
    }

    public SPConfigController create(CreationalContext context) {
        SPConfigController instance = new SPConfigController();
        // Services are set on fields after construction, so the controller's constructor cannot
        // reach them.
        instance.spConfigService = reference(spConfigServiceSupplier, context);
        instance.taskService = reference(taskServiceSupplier, context);
        return instance;
    }

    public SPConfigController get(CreationalContext context) {
        return (SPConfigController) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(SPConfigController.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return SPConfigController.class;
    }

    /**
     * The supplier yields a reference provider. The provider is called with a child creational
     * context, which ties any dependent-scoped service to this controller's lifecycle.
     */
    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
