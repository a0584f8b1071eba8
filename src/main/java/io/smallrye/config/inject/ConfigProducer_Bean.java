/*
 * Manages the one ConfigProducer in the Singleton context. Lookups go through that context, which
 * calls create with the no-argument constructor only when it holds no instance yet.
 */
package io.smallrye.config.inject;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class ConfigProducer_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "6e980d12296da10b0091be87bd6d39b111ac5923";
    }

    public Object get() {
        return this;
    }

    public ConfigProducer create(CreationalContext context) {
        return new ConfigProducer();
    }

    public ConfigProducer get(CreationalContext context) {
        return (ConfigProducer) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        // Only ConfigProducer and Object are listed, so this bean is found by its own class; the
        // values it produces are exposed by separate producer beans, such as the getIntegerValue
        // one.
        return Set.of(ConfigProducer.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return ConfigProducer.class;
    }
}
