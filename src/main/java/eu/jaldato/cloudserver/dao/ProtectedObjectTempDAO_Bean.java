/*
 * Supplies the one ProtectedObjectTempDAO to the Arc container. create resolves DBMem through its
 * supplier under a child creational context and hands it to the DAO constructor. get asks the
 * Singleton context for the instance, which holds at most one and calls create only when it has
 * none.
 */
package eu.jaldato.cloudserver.dao;

import eu.jaldato.cloudserver.db.DBMem;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class ProtectedObjectTempDAO_Bean implements InjectableBean, Supplier {

    private final Supplier dbMemSupplier;

    public ProtectedObjectTempDAO_Bean(Supplier dbMemSupplier) {
        this.dbMemSupplier = dbMemSupplier;
    }

    /**
     * Constant identifier reported to the container for this bean.
     */
    public String getIdentifier() {
        return "7d826fb7c2a2967b0062fa963c8f46468e6bac55";
    }

    public Object get() {
        return this;
    }

    /**
     * The DAO is constructed only after DBMem has been resolved, because DBMem is its constructor
     * argument.
     */
    public ProtectedObjectTempDAO create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) dbMemSupplier.get();
        return new ProtectedObjectTempDAO((DBMem) provider.get(CreationalContextImpl.child(provider, context)));
    }

    /**
     * The given context is ignored, and a fresh one for this bean is used.
     */
    public ProtectedObjectTempDAO get(CreationalContext context) {
        return (ProtectedObjectTempDAO) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    /**
     * The DAO can be injected only as ProtectedObjectTempDAO or as Object.
     */
    public Set getTypes() {
        return Set.of(ProtectedObjectTempDAO.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return ProtectedObjectTempDAO.class;
    }
}
