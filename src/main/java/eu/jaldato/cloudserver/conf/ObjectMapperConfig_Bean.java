/*
 * Registers ObjectMapperConfig with the ArC container as a singleton bean. create makes a new
 * instance with no dependencies, and get(context) returns the one instance held by the active
 * singleton context.
 */
package eu.jaldato.cloudserver.conf;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.jackson.ObjectMapperCustomizer;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class ObjectMapperConfig_Bean implements InjectableBean, Supplier {


    public String getIdentifier() {
        return "b21dc972364d878e7c4f797d8cea36feef57aab3";
    }

    public Object get() {
        return this;
    }

    public ObjectMapperConfig create(CreationalContext context) {
        return new ObjectMapperConfig();
    }

    public ObjectMapperConfig get(CreationalContext context) {
        return (ObjectMapperConfig) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        // Listing ObjectMapperCustomizer among the types lets lookups for that interface find this
        // bean, which is how the customizer reaches the mapper setup.
        return Set.of(ObjectMapperConfig.class, ObjectMapperCustomizer.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return ObjectMapperConfig.class;
    }
}
