/*
 * Supplies the one AgentDAO to the Arc container. create resolves DBMem from its supplier and
 * passes it to the AgentDAO constructor. get looks the instance up in the Singleton context, which
 * calls create only when it holds none.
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

public class AgentDAO_Bean implements InjectableBean, Supplier {

    private final Supplier dbMemSupplier;

    public AgentDAO_Bean(Supplier dbMemSupplier) {
        this.dbMemSupplier = dbMemSupplier;
    }

    /**
     * Constant identifier reported to the container for this bean.
     */
    public String getIdentifier() {
        return "2a29086b29e12443b8e5a37ad8d685c0a573a555";
    }

    public Object get() {
        return this;
    }

    /**
     * The DAO takes DBMem through its constructor, so DBMem must be resolved before the DAO
     * exists. DBMem is resolved under a child of the given context.
     */
    public AgentDAO create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) dbMemSupplier.get();
        return new AgentDAO((DBMem) provider.get(CreationalContextImpl.child(provider, context)));
    }

    /**
     * The passed context is unused; a fresh one for this bean goes to the Singleton context.
     */
    public AgentDAO get(CreationalContext context) {
        return (AgentDAO) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(AgentDAO.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return AgentDAO.class;
    }
}
