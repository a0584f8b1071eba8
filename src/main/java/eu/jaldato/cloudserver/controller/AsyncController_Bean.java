/*
 * Registers AsyncController with the ArC container as a singleton bean. create instantiates it
 * with no dependencies, and get(context) returns the instance kept by the active singleton
 * context.
 */
package eu.jaldato.cloudserver.controller;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class AsyncController_Bean implements InjectableBean, Supplier {


    public String getIdentifier() {
        return "e9baf99ca91abb27b0727a9858b111dd6819ccbb";
    }

    public Object get() {
        return this;
    }

    public AsyncController create(CreationalContext context) {
        return new AsyncController();
    }

    public AsyncController get(CreationalContext context) {
        // Lookups go through the singleton context, so create runs once and later calls share that
        // instance.
        return (AsyncController) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(AsyncController.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return AsyncController.class;
    }
}
