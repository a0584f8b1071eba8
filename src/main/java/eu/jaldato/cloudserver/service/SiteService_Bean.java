/*
 * Creates the singleton SiteService and hands it out: create resolves the site DAO and the DAO
 * manager through their suppliers and passes both to the constructor, while get lets the active
 * Singleton context return the existing instance or call create on first use. The remaining
 * methods give the container the bean's types, scope and class for resolving injection points.
 */
package eu.jaldato.cloudserver.service;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class SiteService_Bean implements InjectableBean, Supplier {

    private final Supplier siteDAOSupplier;
    private final Supplier daoManagerSupplier;

    public SiteService_Bean(Supplier siteDAOSupplier, Supplier daoManagerSupplier) {
        this.siteDAOSupplier = siteDAOSupplier;
        this.daoManagerSupplier = daoManagerSupplier;
    }

    public String getIdentifier() {
        return "0b26602bc2e9b03d3bc30176c339dca359390eb7";
    }

    public Object get() {
        return this;
    }

    public SiteService create(CreationalContext context) {
        return new SiteService(reference(siteDAOSupplier, context), reference(daoManagerSupplier, context));
    }

    /**
     * A fresh CreationalContextImpl is passed on each call; the context only uses it when it has
     * to create the instance.
     */
    public SiteService get(CreationalContext context) {
        return (SiteService) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(SiteService.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return SiteService.class;
    }

    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
