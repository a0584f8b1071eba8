/*
 * Describes ObjectMapperProducer as a singleton bean built with its no-argument constructor. The
 * ObjectMapper producer-method bean resolves it through its declaringProviderSupplier and calls
 * objectMapper on it. Its types do not include ObjectMapper; the mapper is exposed by that other
 * bean.
 */
package io.quarkus.jackson.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class ObjectMapperProducer_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "caf3f172e85075fd3a1f1cb884d3dc311da0636f";
    }

    public Object get() {
        return this;
    }

    public ObjectMapperProducer create(CreationalContext context) {
        return new ObjectMapperProducer();
    }

    public ObjectMapperProducer get(CreationalContext context) {
        return (ObjectMapperProducer) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(ObjectMapperProducer.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return ObjectMapperProducer.class;
    }
}
