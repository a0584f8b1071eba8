/*
 * Builds GroupController for the ArC container as a singleton bean. The constructor keeps one
 * supplier for each of the four injected dependencies. create instantiates the controller and
 * fills each field through reference, so each dependency is resolved under a child of the caller's
 * creational context. get(context) hands back the shared instance from the active singleton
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

public class GroupController_Bean implements InjectableBean, Supplier {

    private final Supplier importServiceSupplier;
    private final Supplier taskServiceSupplier;
    private final Supplier groupServiceSupplier;
    private final Supplier mapperSupplier;

    public GroupController_Bean(Supplier importServiceSupplier, Supplier taskServiceSupplier, Supplier groupServiceSupplier, Supplier mapperSupplier) {
        this.importServiceSupplier = importServiceSupplier;
        this.taskServiceSupplier = taskServiceSupplier;
        this.groupServiceSupplier = groupServiceSupplier;
        this.mapperSupplier = mapperSupplier;
    }

    public String getIdentifier() {
        return "ecf3b683365162812509715e168fb9e8fa51a3ca";
    }

    public Object get() {
        return this;
    }

    /**
     * The four fields are resolved one after another after construction, so no dependency is
     * available inside the controller's constructor.
     */
    public GroupController create(CreationalContext context) {
        GroupController instance = new GroupController();
        instance.importService = reference(importServiceSupplier, context);
        instance.taskService = reference(taskServiceSupplier, context);
        instance.groupService = reference(groupServiceSupplier, context);
        instance.mapper = reference(mapperSupplier, context);
        return instance;
    }

    /**
     * Delegating to the singleton context means create runs only when that context does not yet
     * hold an instance.
     */
    public GroupController get(CreationalContext context) {
        return (GroupController) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(GroupController.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return GroupController.class;
    }

    /**
     * Turns a supplier into a dependency instance. The supplier gives a reference provider, and
     * the provider is called with a child creational context, so dependent objects are destroyed
     * together with the controller's context.
     */
    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
