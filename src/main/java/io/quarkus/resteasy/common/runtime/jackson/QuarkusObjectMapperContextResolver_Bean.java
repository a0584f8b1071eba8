/*
 * Builds QuarkusObjectMapperContextResolver as a singleton bean. After construction, create writes
 * into its objectMapper field the ObjectMapper resolved from the supplier's provider under a child
 * context. That provider's own scope decides whether the mapper is shared, and the ObjectMapper
 * producer bean is singleton-scoped. get returns the instance held by the Singleton context, so
 * the field is filled once.
 */
package io.quarkus.resteasy.common.runtime.jackson;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class QuarkusObjectMapperContextResolver_Bean implements InjectableBean, Supplier {

    /**
     * Yields the provider of the ObjectMapper bean and is called only inside create.
     */
    private final Supplier objectMapperSupplier;

    public QuarkusObjectMapperContextResolver_Bean(Supplier objectMapperSupplier) {
        this.objectMapperSupplier = objectMapperSupplier;
    }

    public String getIdentifier() {
        return "cbba353b3c7a0af2446e2b6ef595047923f869bd";
    }

    public Object get() {
        return this;
    }

    public QuarkusObjectMapperContextResolver create(CreationalContext context) {
        QuarkusObjectMapperContextResolver instance = new QuarkusObjectMapperContextResolver();
        InjectableReferenceProvider provider = (InjectableReferenceProvider) objectMapperSupplier.get();
        // The field is assigned directly after the no-argument constructor, so the constructor
        // itself still sees it as null.
        instance.objectMapper = (ObjectMapper) provider.get(CreationalContextImpl.child(provider, context));
        return instance;
    }

    public QuarkusObjectMapperContextResolver get(CreationalContext context) {
        return (QuarkusObjectMapperContextResolver) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(QuarkusObjectMapperContextResolver.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return QuarkusObjectMapperContextResolver.class;
    }
}
