/*
 * Supplies the AgentService singleton to the ArC container, which has one constructor dependency
 * on AgentDAO. create resolves the DAO inside a child creational context, tying it to this bean's
 * creation, and passes it to the AgentService constructor. get returns the instance held by the
 * active Singleton context.
 */
package eu.jaldato.cloudserver.service;

import eu.jaldato.cloudserver.dao.AgentDAO;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class AgentService_Bean implements InjectableBean, Supplier {

    private final Supplier agentDAOSupplier;

    public AgentService_Bean(Supplier agentDAOSupplier) {
        this.agentDAOSupplier = agentDAOSupplier;
    }

    public String getIdentifier() {
        return "39b981cf2399bdf8cad04fd78bfb8e8971dc5c24";
    }

    public Object get() {
        return this;
    }

    public AgentService create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) agentDAOSupplier.get();
        // If the supplier yields something other than an AgentDAO provider, this cast throws
        // ClassCastException and no instance is created.
        return new AgentService((AgentDAO) provider.get(CreationalContextImpl.child(provider, context)));
    }

    /**
     * A fresh creational context is built for this bean, and the passed context is ignored.
     */
    public AgentService get(CreationalContext context) {
        return (AgentService) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(AgentService.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return AgentService.class;
    }
}
