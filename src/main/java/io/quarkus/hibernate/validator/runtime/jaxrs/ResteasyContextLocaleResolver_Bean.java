/*
 * Describes ResteasyContextLocaleResolver to the ArC container as a singleton bean built with its
 * no-argument constructor. It is exposed under its own type, Hibernate Validator's LocaleResolver
 * and Object, and get(CreationalContext) returns the instance held by the active Singleton
 * context.
 */
package io.quarkus.hibernate.validator.runtime.jaxrs;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

import org.hibernate.validator.spi.messageinterpolation.LocaleResolver;

public class ResteasyContextLocaleResolver_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "1c066bdf0dd614c35326c8100049b18c89db0cd5";
    }

    public Object get() {
        return this;
    }

    public ResteasyContextLocaleResolver create(CreationalContext context) {
        return new ResteasyContextLocaleResolver();
    }

    public ResteasyContextLocaleResolver get(CreationalContext context) {
        return (ResteasyContextLocaleResolver) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        // Listing LocaleResolver here is what lets an injection point of that interface type
        // resolve to this bean.
        return Set.of(ResteasyContextLocaleResolver.class, LocaleResolver.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    /**
     * Marks this as a default bean, so another LocaleResolver bean declared by the application
     * wins over this one at resolution.
     */
    public boolean isDefaultBean() {
        return true;
    }

    public Class getBeanClass() {
        return ResteasyContextLocaleResolver.class;
    }
}
