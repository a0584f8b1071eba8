/*
 * Exposes a String config value as an injectable bean, delegating to
 * ConfigProducer.produceStringConfigProperty. On create it pulls the ConfigProducer provider from
 * the constructor's supplier and obtains an instance with a child of the given creational context.
 * It then invokes the producer method with the injection point returned by InjectionPointProvider.
 * get just calls create, so nothing is cached and each lookup runs the producer method again.
 */
package io.smallrye.config.inject;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.InjectionPointProvider;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;

public class ConfigProducer_ProducerMethod_produceStringConfigProperty_75511873be6a3e578c4555b07b03c7231f99c7bc_Bean implements InjectableBean, Supplier {

    private final Supplier declaringProviderSupplier;

    public ConfigProducer_ProducerMethod_produceStringConfigProperty_75511873be6a3e578c4555b07b03c7231f99c7bc_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "c37eb7a7b68c5dfab58ffa0aa7615d7f61631d89";
    }

    public Object get() {
        return this;
    }

    public String create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) declaringProviderSupplier.get();
        ConfigProducer producer = (ConfigProducer) provider.get(CreationalContextImpl.child(provider, context));
        return producer.produceStringConfigProperty(InjectionPointProvider.get());
    }

    public String get(CreationalContext context) {
        return create(context);
    }

    public Set getTypes() {
        // Only String and Object are listed, since unlike the Boolean counterpart there is no
        // primitive form to include.
        return Set.of(String.class, Object.class);
    }

    public Set getQualifiers() {
        // Besides Any, the qualifiers include a ConfigProperty literal built from the annotation's
        // unconfigured default value and an empty name.
        return Set.of(Any.Literal.INSTANCE, new ConfigProperty_Shared_AnnotationLiteral(ConfigProperty.UNCONFIGURED_VALUE, ""));
    }

    public Class getBeanClass() {
        return ConfigProducer.class;
    }
}
