/*
 * Supplies the OptionalPropertiesService singleton to the ArC container. create resolves
 * DAOManager from its supplier in a child creational context and passes it to the constructor. get
 * asks the active Singleton context, which returns the existing instance and calls create only
 * when none exists.
 */
package eu.jaldato.cloudserver.service;

import eu.jaldato.cloudserver.dao.DAOManager;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class OptionalPropertiesService_Bean implements InjectableBean, Supplier {

    private final Supplier daoManagerSupplier;

    public OptionalPropertiesService_Bean(Supplier daoManagerSupplier) {
        this.daoManagerSupplier = daoManagerSupplier;
    }

    public String getIdentifier() {
        return "f54d1ea79a328c2e17aa813864825ea24671eef8";
    }

    public Object get() {
        return this;
    }

    public OptionalPropertiesService create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) daoManagerSupplier.get();
        // If the provider yields something other than a DAOManager, this cast throws
        // ClassCastException.
        return new OptionalPropertiesService((DAOManager) provider.get(CreationalContextImpl.child(provider, context)));
    }

    /**
     * The passed context is ignored, and a new one is built for this bean.
     */
    public OptionalPropertiesService get(CreationalContext context) {
        return (OptionalPropertiesService) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(OptionalPropertiesService.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return OptionalPropertiesService.class;
    }
}
