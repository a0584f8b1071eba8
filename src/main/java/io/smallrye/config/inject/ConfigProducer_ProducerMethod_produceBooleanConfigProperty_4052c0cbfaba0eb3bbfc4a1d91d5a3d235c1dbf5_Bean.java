/*
 * Exposes a Boolean config value as an injectable bean by delegating to the ConfigProducer bean's
 * produceBooleanConfigProperty method. create takes the ConfigProducer provider from the
 * constructor's supplier and obtains a producer instance under a child of the caller's creational
 * context. It then calls the producer method with the injection point that InjectionPointProvider
 * returns. get just calls create, so each lookup runs the producer method again.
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

public class ConfigProducer_ProducerMethod_produceBooleanConfigProperty_4052c0cbfaba0eb3bbfc4a1d91d5a3d235c1dbf5_Bean implements InjectableBean, Supplier {

    /**
     * Yields the provider for ConfigProducer, which is read on every create rather than once in
     * the constructor.
     */
    private final Supplier declaringProviderSupplier;

    public ConfigProducer_ProducerMethod_produceBooleanConfigProperty_4052c0cbfaba0eb3bbfc4a1d91d5a3d235c1dbf5_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "fbe1e520aaf8b76bc731fd91d5a8ec1122f535f2";
    }

    public Object get() {
        return this;
    }

    public Boolean create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) declaringProviderSupplier.get();
        ConfigProducer producer = (ConfigProducer) provider.get(CreationalContextImpl.child(provider, context));
        return producer.produceBooleanConfigProperty(InjectionPointProvider.get());
    }

    public Boolean get(CreationalContext context) {
        return create(context);
    }

    public Set getTypes() {
        // Both Boolean and boolean are listed so the bean matches injection points declared with
        // either form.
        return Set.of(Boolean.class, boolean.class, Object.class);
    }

    public Set getQualifiers() {
        return Set.of(Any.Literal.INSTANCE, new ConfigProperty_Shared_AnnotationLiteral(ConfigProperty.UNCONFIGURED_VALUE, ""));
    }

    public Class getBeanClass() {
        return ConfigProducer.class;
    }
}
