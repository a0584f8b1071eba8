/*
 * Creates UnprotectedObjectService for the container and gives out a client proxy for it. create
 * builds the service with its no-argument constructor, then sets the daoManager field from the
 * supplier's provider, resolved in a child of the given creational context. get ignores its
 * argument and returns the proxy, which is made on first request and kept in a volatile field.
 */
package eu.jaldato.cloudserver.service;

import eu.jaldato.cloudserver.dao.DAOManager;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class UnprotectedObjectService_Bean implements InjectableBean, Supplier {

    private volatile UnprotectedObjectService_ClientProxy proxy;
    private final Supplier daoManagerSupplier;

    /**
     * The local copy makes the null check and the return rest on a single read; simultaneous first
     * calls may each build a proxy, and the later store is the one kept.
     */
    private UnprotectedObjectService_ClientProxy proxy() {
        UnprotectedObjectService_ClientProxy current = this.proxy;
        if (current == null) {
            current = new UnprotectedObjectService_ClientProxy(this);
            this.proxy = current;
        }
        return current;
    }

    public UnprotectedObjectService_Bean(Supplier daoManagerSupplier) {
        this.daoManagerSupplier = daoManagerSupplier;
    }

    public String getIdentifier() {
        return "6d2af846ab2b127e0f465a4576228e9a31a0dc67";
    }

    public Object get() {
        return this;
    }

    public UnprotectedObjectService create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) daoManagerSupplier.get();
        UnprotectedObjectService instance = new UnprotectedObjectService();
        instance.daoManager = (DAOManager) provider.get(CreationalContextImpl.child(provider, context));
        return instance;
    }

    public UnprotectedObjectService get(CreationalContext context) {
        return proxy();
    }

    public Set getTypes() {
        return Set.of(UnprotectedObjectService.class, Object.class);
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return UnprotectedObjectService.class;
    }
}
