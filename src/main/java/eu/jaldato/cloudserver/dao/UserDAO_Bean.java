/*
 * Supplies the one UserDAO to the Arc container. create resolves DBMem from its supplier under a
 * child context and hands it to the DAO constructor. get asks the Singleton context, which holds
 * at most one instance and calls create only when it has none.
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

public class UserDAO_Bean implements InjectableBean, Supplier {

    private final Supplier dbMemSupplier;

    public UserDAO_Bean(Supplier dbMemSupplier) {
        this.dbMemSupplier = dbMemSupplier;
    }

    /**
     * Constant identifier reported to the container for this bean.
     */
    public String getIdentifier() {
        return "5abf8894e49b586c1d99d5b1755838e1cd7aea77";
    }

    public Object get() {
        return this;
    }

    /**
     * DBMem has to be resolved first, since it is the DAO's only constructor argument.
     */
    public UserDAO create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) dbMemSupplier.get();
        return new UserDAO((DBMem) provider.get(CreationalContextImpl.child(provider, context)));
    }

    /**
     * The given context is ignored, and a fresh one for this bean is used.
     */
    public UserDAO get(CreationalContext context) {
        return (UserDAO) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    /**
     * The DAO can be injected only as UserDAO or as Object.
     */
    public Set getTypes() {
        return Set.of(UserDAO.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return UserDAO.class;
    }
}
