package eu.jaldato.cloudserver.controller;

import eu.jaldato.cloudserver.helper.Mapper;
import eu.jaldato.cloudserver.service.GroupService;
import eu.jaldato.cloudserver.service.ImportService;
import eu.jaldato.cloudserver.service.TaskService;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class TeamsController_Bean implements InjectableBean, Supplier {

    private final Set types = Set.of(TeamsController.class, Object.class);
    private final Supplier importServiceSupplier;
    private final Supplier taskServiceSupplier;
    private final Supplier groupServiceSupplier;
    private final Supplier mapperSupplier;

    public TeamsController_Bean(Supplier importServiceSupplier, Supplier taskServiceSupplier, Supplier groupServiceSupplier, Supplier mapperSupplier) {
        this.importServiceSupplier = importServiceSupplier;
        this.taskServiceSupplier = taskServiceSupplier;
        this.groupServiceSupplier = groupServiceSupplier;
        this.mapperSupplier = mapperSupplier;
    }

    public String getIdentifier() {
        return "9da4a0d9eab8efcf2041d40c4cb21a7ee1be873b";
    }

    public Object get() {
        return this;
    }

    public TeamsController create(CreationalContext context) {
        TeamsController instance = new TeamsController();
        instance.importService = (ImportService) reference(importServiceSupplier, context);
        instance.taskService = (TaskService) reference(taskServiceSupplier, context);
        instance.groupService = (GroupService) reference(groupServiceSupplier, context);
        instance.mapper = (Mapper) reference(mapperSupplier, context);
        return instance;
    }

    public TeamsController get(CreationalContext context) {
        return (TeamsController) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return TeamsController.class;
    }

    private static Object reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return provider.get(CreationalContextImpl.child(provider, context));
    }
}
