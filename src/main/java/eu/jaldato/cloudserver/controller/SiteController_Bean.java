/*
 * Builds SiteController for the ArC container as a singleton bean. The constructor keeps one
 * supplier for each of the four injected dependencies. create instantiates the controller and
 * fills each field through reference, so each dependency is resolved under a child of the caller's
 * creational context. get(context) returns the shared instance from the active singleton context.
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

public class SiteController_Bean implements InjectableBean, Supplier {

    private final Supplier importServiceSupplier;
    private final Supplier siteServiceSupplier;
    private final Supplier taskServiceSupplier;
    private final Supplier mapperSupplier;

    public SiteController_Bean(Supplier importServiceSupplier, Supplier siteServiceSupplier, Supplier taskServiceSupplier, Supplier mapperSupplier) {
        this.importServiceSupplier = importServiceSupplier;
        this.siteServiceSupplier = siteServiceSupplier;
        this.taskServiceSupplier = taskServiceSupplier;
        this.mapperSupplier = mapperSupplier;
    }

    public String getIdentifier() {
        return "1789be3712ef9183218b980c5433377779d19079";
    }

    public Object get() {
        return this;
    }

    /**
     * All four fields are filled after construction, so none of them is available inside the
     * controller's constructor.
     */
    public SiteController create(CreationalContext context) {
        SiteController instance = new SiteController();
        instance.importService = reference(importServiceSupplier, context);
        instance.siteService = reference(siteServiceSupplier, context);
        instance.taskService = reference(taskServiceSupplier, context);
        instance.mapper = reference(mapperSupplier, context);
        return instance;
    }

    /**
     * Delegating to the singleton context means create runs only when that context does not yet
     * hold an instance.
     */
    public SiteController get(CreationalContext context) {
        return (SiteController) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(SiteController.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return SiteController.class;
    }

    /**
     * Turns a supplier into a dependency instance. The supplier gives a reference provider, which
     * is called with a child creational context so dependent objects are destroyed with the
     * controller.
     */
    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
