/*
 * Supplies SmallRyeContextPropagationProvider instances to the container. get(context) calls
 * create directly, so each request yields a new provider object, with no caching or scope lookup
 * in this class.
 */
package io.quarkus.smallrye.context.runtime;

import io.quarkus.arc.InjectableBean;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

public class SmallRyeContextPropagationProvider_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "ebd8d2e234fe30ef91ad56fbe22532708a21ec71";
    }

    public Object get() {
        return this;
    }

    /**
     * The producer bean for getAllThreadContext casts the object its supplier yields to this type
     * and calls the producer method on it.
     */
    public SmallRyeContextPropagationProvider create(CreationalContext context) {
        return new SmallRyeContextPropagationProvider();
    }

    public SmallRyeContextPropagationProvider get(CreationalContext context) {
        return create(context);
    }

    public Set getTypes() {
        return Set.of(SmallRyeContextPropagationProvider.class, Object.class);
    }

    public Class getBeanClass() {
        return SmallRyeContextPropagationProvider.class;
    }
}
