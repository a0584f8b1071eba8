/*
 * Registers ServiceService with the container as a singleton with no dependencies: create calls
 * the no-argument constructor, and get defers to the active Singleton context, which reuses one
 * instance once it has been made.
 */
package eu.jaldato.cloudserver.service;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class ServiceService_Bean implements InjectableBean, Supplier {


    public String getIdentifier() {
        return "735e4a1fbc3bcb4ffcaea1182bbda857601cbc18";
    }

    public Object get() {
        return this;
    }

    public ServiceService create(CreationalContext context) {
        return new ServiceService();
    }

    public ServiceService get(CreationalContext context) {
        return (ServiceService) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    /**
     * Injection points asking for ServiceService or Object can resolve to this bean.
     */
    public Set getTypes() {
        return Set.of(ServiceService.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return ServiceService.class;
    }
}
