/*
 * Builds and hands out the one TaskController instance for the Arc container. create makes a new
 * controller and fills its four service fields, resolving each supplier through the reference
 * helper. get asks the active Singleton context for the controller, and that context either
 * returns the stored instance or calls create. The constructor only stores the suppliers, so no
 * dependency is resolved before the first create.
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

public class TaskController_Bean implements InjectableBean, Supplier {

    /**
     * Each supplier yields an InjectableReferenceProvider rather than the service itself;
     * reference does the cast and the lookup.
     */
    private final Supplier taskServiceSupplier;
    private final Supplier agentServiceSupplier;
    private final Supplier mapperSupplier;
    private final Supplier messagesSupplier;

    public TaskController_Bean(Supplier taskServiceSupplier, Supplier agentServiceSupplier, Supplier mapperSupplier, Supplier messagesSupplier) {
        this.taskServiceSupplier = taskServiceSupplier;
        this.agentServiceSupplier = agentServiceSupplier;
        this.mapperSupplier = mapperSupplier;
        this.messagesSupplier = messagesSupplier;
    }

    /**
     * Constant identifier this bean reports to the container; it must stay the same for the bean
     * to be matched.
     */
    public String getIdentifier() {
        return "fce87a1f7443d65c9b2585be3d13e07d541bc027";
    }

    /**
     * Returns the bean object itself, not a controller, so anyone holding this as a Supplier gets
     * the bean.
     */
    public Object get() {
        return this;
    }

    /**
     * Each dependency is fetched under a child of the given creational context, so dependent
     * instances are tied to this controller's lifecycle.
     */
    public TaskController create(CreationalContext context) {
        TaskController instance = new TaskController();
        instance.taskService = reference(taskServiceSupplier, context);
        instance.agentService = reference(agentServiceSupplier, context);
        instance.mapper = reference(mapperSupplier, context);
        instance.messages = reference(messagesSupplier, context);
        return instance;
    }

    /**
     * The passed context is not used; a fresh one is built for this bean before the Singleton
     * context is asked.
     */
    public TaskController get(CreationalContext context) {
        return (TaskController) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    /**
     * The controller can be injected only as TaskController or as Object.
     */
    public Set getTypes() {
        return Set.of(TaskController.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return TaskController.class;
    }

    /**
     * The cast to T is unchecked, and T is taken from the field being assigned. A supplier wired
     * to the wrong provider therefore fails only at run time with a ClassCastException.
     */
    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
