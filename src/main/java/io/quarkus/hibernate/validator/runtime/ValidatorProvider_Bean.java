/*
 * Registers ValidatorProvider as a singleton bean that is built with its no-argument constructor.
 * The instance serves as the declaring object for the Validator producer.
 */
package io.quarkus.hibernate.validator.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class ValidatorProvider_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "2add03542ce385de9ae43b9b37d1137370f8aaf2";
    }

    public Object get() {
        return this;
    }

    public ValidatorProvider create(CreationalContext context) {
        return new ValidatorProvider();
    }

    public ValidatorProvider get(CreationalContext context) {
        // The passed context is ignored; the Singleton context returns the held provider or calls
        // create once, so the producer always works on one shared provider.
        return (ValidatorProvider) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(ValidatorProvider.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return ValidatorProvider.class;
    }
}
