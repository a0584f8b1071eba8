/*
 * Supplies the one SPConfigDAO to the Arc container. create resolves DBMem from the supplier under
 * a child context and constructs the DAO with it. get uses the Singleton context, which keeps one
 * instance and calls create only when it holds none.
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

public class SPConfigDAO_Bean implements InjectableBean, Supplier {

    private final Supplier dbMemSupplier;

    public SPConfigDAO_Bean(Supplier dbMemSupplier) {
        this.dbMemSupplier = dbMemSupplier;
    }

    /**
     * Constant identifier reported to the container for this bean.
     */
    public String getIdentifier() {
        return "bb50c998a502fe599459478acb9b52a5b56ab143";
    }

    public Object get() {
        return this;
    }

    /**
     * DBMem is its only dependency and is resolved before construction, since the DAO takes it as
     * a constructor argument.
     */
    public SPConfigDAO create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) dbMemSupplier.get();
        return new SPConfigDAO((DBMem) provider.get(CreationalContextImpl.child(provider, context)));
    }

    /**
     * The passed context is unused; a new one for this bean is built.
     */
    public SPConfigDAO get(CreationalContext context) {
        return (SPConfigDAO) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    /**
     * The DAO can be injected only as SPConfigDAO or as Object.
     */
    public Set getTypes() {
        return Set.of(SPConfigDAO.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return SPConfigDAO.class;
    }
}
