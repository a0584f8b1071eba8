/*
 * Manages one RouterProducer in the Singleton context. get delegates to that context, which calls
 * create only when it holds no instance yet.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class RouterProducer_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "9668042d4e9a29d5b4421f8667371f65e67c4c7a";
    }

    public Object get() {
        return this;
    }

    public RouterProducer create(CreationalContext context) {
        return new RouterProducer();
    }

    public RouterProducer get(CreationalContext context) {
        // Each call allocates a new CreationalContextImpl, which the Singleton context uses only
        // when it must create the producer.
        return (RouterProducer) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(RouterProducer.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return RouterProducer.class;
    }
}
