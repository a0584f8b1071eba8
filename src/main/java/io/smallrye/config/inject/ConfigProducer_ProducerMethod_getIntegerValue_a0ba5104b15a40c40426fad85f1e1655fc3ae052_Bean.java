/*
 * Produces Integer config values for injection points qualified with ConfigProperty. create
 * resolves the ConfigProducer, then calls getIntegerValue with the injection point currently being
 * served, taken from InjectionPointProvider, so the value depends on the property named at that
 * point. get calls create directly, so each injection gets its own lookup, with no caching here.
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

public class ConfigProducer_ProducerMethod_getIntegerValue_a0ba5104b15a40c40426fad85f1e1655fc3ae052_Bean implements InjectableBean, Supplier {

    private final Supplier declaringProviderSupplier;

    public ConfigProducer_ProducerMethod_getIntegerValue_a0ba5104b15a40c40426fad85f1e1655fc3ae052_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "7614d554465a42123af466f0ff9687b05f2d2ff7";
    }

    public Object get() {
        return this;
    }

    public Integer create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) declaringProviderSupplier.get();
        ConfigProducer producer = (ConfigProducer) provider.get(CreationalContextImpl.child(provider, context));
        // InjectionPointProvider.get() must be called while this bean is being resolved for a
        // specific injection point; the producer reads the property from it.
        return producer.getIntegerValue(InjectionPointProvider.get());
    }

    public Integer get(CreationalContext context) {
        return create(context);
    }

    public Set getTypes() {
        // Both Integer and int are listed, so primitive int fields and parameters can be served as
        // well as boxed ones.
        return Set.of(Integer.class, int.class, Object.class);
    }

    public Set getQualifiers() {
        // Any is listed beside the ConfigProperty literal because in CDI every bean carries the
        // Any qualifier.
        return Set.of(Any.Literal.INSTANCE, new ConfigProperty_Shared_AnnotationLiteral(ConfigProperty.UNCONFIGURED_VALUE, ""));
    }

    public Class getBeanClass() {
        return ConfigProducer.class;
    }
}
