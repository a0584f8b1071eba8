/*
 * Registers the one UserController with the Arc container. create resolves the ImportService
 * provider from its single supplier, builds the controller and assigns the service to its field.
 * get obtains the shared instance from the Singleton context, which calls create only when it
 * holds none.
 */
package eu.jaldato.cloudserver.controller;

import eu.jaldato.cloudserver.service.ImportService;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class UserController_Bean implements InjectableBean, Supplier {

    /**
     * Yields an InjectableReferenceProvider for ImportService, which create casts and resolves.
     */
    private final Supplier importServiceSupplier;

    public UserController_Bean(Supplier importServiceSupplier) {
        this.importServiceSupplier = importServiceSupplier;
    }

    /**
     * Constant identifier reported to the container for this bean.
     */
    public String getIdentifier() {
        return "e60f58031141c22116ed3c9e7ed3962193d95d42";
    }

    /**
     * Returns the bean object itself rather than a controller.
     */
    public Object get() {
        return this;
    }

    /**
     * With one dependency, the lookup is written out here instead of going through a helper.
     * ImportService is resolved under a child creational context of the given one.
     */
    public UserController create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) importServiceSupplier.get();
        UserController instance = new UserController();
        instance.importService = (ImportService) provider.get(CreationalContextImpl.child(provider, context));
        return instance;
    }

    /**
     * A fresh creational context for this bean replaces the passed one.
     */
    public UserController get(CreationalContext context) {
        return (UserController) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(UserController.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return UserController.class;
    }
}
