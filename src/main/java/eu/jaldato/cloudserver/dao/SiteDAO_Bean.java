/*
 * Supplies the one SiteDAO to the Arc container. create resolves DBMem through the supplier under
 * a child context and passes it to the DAO constructor. get looks the instance up in the Singleton
 * context, which calls create only when it holds none.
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

public class SiteDAO_Bean implements InjectableBean, Supplier {

    private final Supplier dbMemSupplier;

    public SiteDAO_Bean(Supplier dbMemSupplier) {
        this.dbMemSupplier = dbMemSupplier;
    }

    /**
     * Constant identifier reported to the container for this bean.
     */
    public String getIdentifier() {
        return "9c6ad727954bbd01ef40328e3be024af74ea38b7";
    }

    public Object get() {
        return this;
    }

    /**
     * DBMem must be resolved first, because the DAO takes it in its constructor.
     */
    public SiteDAO create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) dbMemSupplier.get();
        return new SiteDAO((DBMem) provider.get(CreationalContextImpl.child(provider, context)));
    }

    /**
     * A fresh creational context for this bean replaces the given one.
     */
    public SiteDAO get(CreationalContext context) {
        return (SiteDAO) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    /**
     * The DAO can be injected only as SiteDAO or as Object.
     */
    public Set getTypes() {
        return Set.of(SiteDAO.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return SiteDAO.class;
    }
}
