/*
 * Supplies the one GroupDAO to the Arc container. create resolves DBMem from the supplier under a
 * child context and constructs the DAO with it. get relies on the Singleton context, which keeps
 * one instance and calls create only when it has none.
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

public class GroupDAO_Bean implements InjectableBean, Supplier {

    private final Supplier dbMemSupplier;

    public GroupDAO_Bean(Supplier dbMemSupplier) {
        this.dbMemSupplier = dbMemSupplier;
    }

    /**
     * Constant identifier reported to the container for this bean.
     */
    public String getIdentifier() {
        return "35da9ebf3b10ac5bdea5a9441741161730d34821";
    }

    public Object get() {
        return this;
    }

    /**
     * DBMem is the only constructor argument, so it is resolved before the DAO is built.
     */
    public GroupDAO create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) dbMemSupplier.get();
        return new GroupDAO((DBMem) provider.get(CreationalContextImpl.child(provider, context)));
    }

    /**
     * The passed context is not used; a new one for this bean is made.
     */
    public GroupDAO get(CreationalContext context) {
        return (GroupDAO) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    /**
     * The DAO can be injected only as GroupDAO or as Object.
     */
    public Set getTypes() {
        return Set.of(GroupDAO.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return GroupDAO.class;
    }
}
