/*
 * Exposes the ValidatorFactory returned by ValidatorProvider.factory() as a bean. The provider
 * instance comes through the injected supplier with a child creational context, and then its
 * factory method is called.
 */
package io.quarkus.hibernate.validator.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.validation.ValidatorFactory;

public class ValidatorProvider_ProducerMethod_factory_3ae745c1bb12360b4c67caf42a9d566803dbaeb0_Bean implements InjectableBean, Supplier {

    private final Supplier declaringProviderSupplier;

    public ValidatorProvider_ProducerMethod_factory_3ae745c1bb12360b4c67caf42a9d566803dbaeb0_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "5727a80426e553b1a988d095813529312eeda91a";
    }

    public Object get() {
        return this;
    }

    public ValidatorFactory create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) declaringProviderSupplier.get();
        ValidatorProvider producer = (ValidatorProvider) provider.get(CreationalContextImpl.child(provider, context));
        return producer.factory();
    }

    public ValidatorFactory get(CreationalContext context) {
        // No instance is kept: each get calls create, so every lookup runs factory() again.
        return create(context);
    }

    public Set getTypes() {
        // The factory can be injected as ValidatorFactory, AutoCloseable or Object.
        return Set.of(ValidatorFactory.class, AutoCloseable.class, Object.class);
    }

    public Class getBeanClass() {
        return ValidatorProvider.class;
    }
}
