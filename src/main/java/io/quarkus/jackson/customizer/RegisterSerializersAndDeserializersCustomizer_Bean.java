/*
 * Describes RegisterSerializersAndDeserializersCustomizer as a singleton bean built with its
 * no-argument constructor, with lookups going through the active Singleton context. Because its
 * types include ObjectMapperCustomizer, the ObjectMapper producer bean picks it up when it selects
 * that type from the container.
 */
package io.quarkus.jackson.customizer;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.jackson.ObjectMapperCustomizer;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class RegisterSerializersAndDeserializersCustomizer_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "fa01c1511a5093e7091f7f1aaf486740f49a1ec2";
    }

    public Object get() {
        return this;
    }

    public RegisterSerializersAndDeserializersCustomizer create(CreationalContext context) {
        return new RegisterSerializersAndDeserializersCustomizer();
    }

    public RegisterSerializersAndDeserializersCustomizer get(CreationalContext context) {
        return (RegisterSerializersAndDeserializersCustomizer) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        // Dropping ObjectMapperCustomizer from this set would remove the instance from the
        // Arc.container().select(ObjectMapperCustomizer.class) result handed to the ObjectMapper
        // producer.
        return Set.of(RegisterSerializersAndDeserializersCustomizer.class, ObjectMapperCustomizer.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return RegisterSerializersAndDeserializersCustomizer.class;
    }
}
