/*
 * Exposes the Validator returned by ValidatorProvider.validator() as a bean. create first resolves
 * the declaring ValidatorProvider through the supplier passed to the constructor, then calls the
 * producer method on it. No scope is declared.
 */
package io.quarkus.hibernate.validator.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.validation.Validator;

public class ValidatorProvider_ProducerMethod_validator_5376e53f1915ef8477aaa052d64558786ce95c17_Bean implements InjectableBean, Supplier {

    private final Supplier declaringProviderSupplier;

    public ValidatorProvider_ProducerMethod_validator_5376e53f1915ef8477aaa052d64558786ce95c17_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "abbe9edf6c846f89e1a01c995c1415d62c4926e2";
    }

    public Object get() {
        return this;
    }

    public Validator create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) declaringProviderSupplier.get();
        // The provider is fetched with a child of the caller's context; since ValidatorProvider is
        // a singleton, this returns the shared instance rather than a new one.
        ValidatorProvider producer = (ValidatorProvider) provider.get(CreationalContextImpl.child(provider, context));
        return producer.validator();
    }

    public Validator get(CreationalContext context) {
        // Without a scope, every lookup calls validator() again, and whatever that method returns
        // is handed out.
        return create(context);
    }

    public Set getTypes() {
        return Set.of(Validator.class, Object.class);
    }

    public Class getBeanClass() {
        // The bean class is the declaring ValidatorProvider, not Validator, because the value
        // comes from that class's producer method.
        return ValidatorProvider.class;
    }
}
