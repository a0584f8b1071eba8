package eu.jaldato.cloudserver.controller;

import eu.jaldato.cloudserver.service.AgentService;
import eu.jaldato.cloudserver.service.TaskService;
import eu.jaldato.cloudserver.service.UnprotectedObjectService;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class UnprotectedObjectController_Bean implements InjectableBean, Supplier {

    private final Set types = Set.of(UnprotectedObjectController.class, Object.class);
    private final Supplier taskServiceSupplier;
    private final Supplier unprotectedObjectServiceSupplier;
    private final Supplier agentServiceSupplier;

    public UnprotectedObjectController_Bean(Supplier taskServiceSupplier, Supplier unprotectedObjectServiceSupplier, Supplier agentServiceSupplier) {
        this.taskServiceSupplier = taskServiceSupplier;
        this.unprotectedObjectServiceSupplier = unprotectedObjectServiceSupplier;
        this.agentServiceSupplier = agentServiceSupplier;
    }

    public String getIdentifier() {
        return "b19a6523948b49d43366ba75e9ae7f8d2796a843";
    }

    public Object get() {
        return this;
    }

    public UnprotectedObjectController create(CreationalContext context) {
        UnprotectedObjectController instance = new UnprotectedObjectController();
        instance.taskService = (TaskService) reference(taskServiceSupplier, context);
        instance.unprotectedObjectService = (UnprotectedObjectService) reference(unprotectedObjectServiceSupplier, context);
        instance.agentService = (AgentService) reference(agentServiceSupplier, context);
        return instance;
    }

    public UnprotectedObjectController get(CreationalContext context) {
        return (UnprotectedObjectController) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return UnprotectedObjectController.class;
    }

    private static Object reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return provider.get(CreationalContextImpl.child(provider, context));
    }
}
