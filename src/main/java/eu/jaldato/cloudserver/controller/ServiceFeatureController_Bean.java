/*
 * Registers ServiceFeatureController with the ArC container as a singleton bean. create builds an
 * instance with no dependencies, and get(context) returns the instance held by the active
 * singleton context.
 */
package eu.jaldato.cloudserver.controller;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class ServiceFeatureController_Bean implements InjectableBean, Supplier {


    public String getIdentifier() {
        return "e9be2ed08b96e7c275f7f2da71f1b7dca3ed25d4";
    }

    public Object get() {
        return this;
    }

    public ServiceFeatureController create(CreationalContext context) {
        return new ServiceFeatureController();
    }

    public ServiceFeatureController get(CreationalContext context) {
        return (ServiceFeatureController) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        // Only the controller class and Object are listed as types, so the bean matches injection
        // points of exactly those types.
        return Set.of(ServiceFeatureController.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return ServiceFeatureController.class;
    }
}
