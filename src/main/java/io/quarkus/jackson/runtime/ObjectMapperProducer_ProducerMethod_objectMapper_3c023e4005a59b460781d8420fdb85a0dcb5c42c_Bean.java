/*
 * Exposes the ObjectMapper returned by ObjectMapperProducer.objectMapper as a singleton bean.
 * create first resolves the declaring producer and then JacksonConfigSupport, each under a child
 * of the incoming creational context. It then calls the producer method with the container's
 * selection of ObjectMapperCustomizer beans and that config. Because get routes through the
 * Singleton context, the mapper is built on first lookup and shared afterwards, for instance by
 * QuarkusObjectMapperContextResolver.
 */
package io.quarkus.jackson.runtime;

import com.fasterxml.jackson.core.Versioned;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.jackson.ObjectMapperCustomizer;

import java.io.Serializable;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class ObjectMapperProducer_ProducerMethod_objectMapper_3c023e4005a59b460781d8420fdb85a0dcb5c42c_Bean implements InjectableBean, Supplier {

    /**
     * Yields the provider of the ObjectMapperProducer bean. It is only called inside create, so
     * that provider is looked up when the mapper is built, not when this bean object is
     * constructed.
     */
    private final Supplier declaringProviderSupplier;
    /**
     * Yields the provider of the JacksonConfigSupport bean, also resolved lazily in create.
     */
    private final Supplier jacksonConfigSupportSupplier;

    public ObjectMapperProducer_ProducerMethod_objectMapper_3c023e4005a59b460781d8420fdb85a0dcb5c42c_Bean(Supplier declaringProviderSupplier, Supplier jacksonConfigSupportSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
        this.jacksonConfigSupportSupplier = jacksonConfigSupportSupplier;
    }

    public String getIdentifier() {
        return "12e59373f975c01d574f286979e4d078f2399bf8";
    }

    public Object get() {
        return this;
    }

    public ObjectMapper create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) declaringProviderSupplier.get();
        // Each dependency gets a child of the incoming context, so its creation is tracked under
        // this bean's context rather than a separate one.
        ObjectMapperProducer producer = (ObjectMapperProducer) provider.get(CreationalContextImpl.child(provider, context));
        InjectableReferenceProvider configProvider = (InjectableReferenceProvider) jacksonConfigSupportSupplier.get();
        JacksonConfigSupport config = (JacksonConfigSupport) configProvider.get(CreationalContextImpl.child(configProvider, context));
        // The customizers are passed as a container selection, not a fixed list, so objectMapper
        // sees every registered ObjectMapperCustomizer bean, including
        // RegisterSerializersAndDeserializersCustomizer, or an empty selection if there are none.
        return producer.objectMapper(Arc.container().select(ObjectMapperCustomizer.class), config);
    }

    public ObjectMapper get(CreationalContext context) {
        return (ObjectMapper) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        // Versioned and Serializable are supertypes of ObjectMapper, so injection points of those
        // types can also resolve to this mapper.
        return Set.of(ObjectMapper.class, Versioned.class, Serializable.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    /**
     * The bean class is the declaring class ObjectMapperProducer, not ObjectMapper, as for a
     * producer-method bean.
     */
    public Class getBeanClass() {
        return ObjectMapperProducer.class;
    }
}
