/*
 * Registers ServiceController with the ArC container as a singleton bean. create instantiates it
 * with no dependencies, and get(context) returns the one instance kept by the active singleton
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

public class ServiceController_Bean implements InjectableBean, Supplier {


    public String getIdentifier() {
        return "dbaf2b2d2ed6c925a74c530fd789fd9eb7c1eeaf";
    }

    public Object get() {
        return this;
    }

    public ServiceController create(CreationalContext context) {
        return new ServiceController();
    }

    public ServiceController get(CreationalContext context) {
        // Lookups go through the singleton context, so create runs once and later calls share that
        // instance.
        return (ServiceController) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(ServiceController.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return ServiceController.class;
    }
}
