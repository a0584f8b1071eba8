/*
 * Supplies the one DAOManager to the Arc container. create resolves DBObjects and DBMetadata
 * through the reference helper and passes them to the DAOManager constructor in that order. get
 * uses the Singleton context, so every injection point shares one manager.
 */
package eu.jaldato.cloudserver.dao;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class DAOManager_Bean implements InjectableBean, Supplier {

    /**
     * Each supplier yields a provider whose resolved object must match the constructor parameter
     * in the same position.
     */
    private final Supplier dbObjectsSupplier;
    private final Supplier dbMetadataSupplier;

    public DAOManager_Bean(Supplier dbObjectsSupplier, Supplier dbMetadataSupplier) {
        this.dbObjectsSupplier = dbObjectsSupplier;
        this.dbMetadataSupplier = dbMetadataSupplier;
    }

    /**
     * Constant identifier reported to the container for this bean.
     */
    public String getIdentifier() {
        return "9b268dafd672bf69419d1061a5cba9eadad95430";
    }

    public Object get() {
        return this;
    }

    /**
     * Both arguments are resolved left to right under child contexts before the manager is
     * constructed.
     */
    public DAOManager create(CreationalContext context) {
        return new DAOManager(reference(dbObjectsSupplier, context), reference(dbMetadataSupplier, context));
    }

    /**
     * The given context is ignored, and a new one is created for this bean.
     */
    public DAOManager get(CreationalContext context) {
        return (DAOManager) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(DAOManager.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return DAOManager.class;
    }

    /**
     * T is inferred from the constructor parameter, so the cast is unchecked until the argument is
     * passed.
     */
    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
