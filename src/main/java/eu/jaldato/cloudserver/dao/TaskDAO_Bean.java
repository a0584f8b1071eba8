/*
 * Supplies the one TaskDAO to the Arc container. create resolves DBMem from the supplier under a
 * child creational context and constructs the DAO with it. get relies on the Singleton context,
 * which keeps one instance and calls create only when it has none.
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

public class TaskDAO_Bean implements InjectableBean, Supplier {

    private final Supplier dbMemSupplier;

    public TaskDAO_Bean(Supplier dbMemSupplier) {
        this.dbMemSupplier = dbMemSupplier;
    }

    /**
     * Constant identifier reported to the container for this bean.
     */
    public String getIdentifier() {
        return "f171e037a11a23df3c8514d52301e39b5de6e174";
    }

    public Object get() {
        return this;
    }

    /**
     * DBMem is the only constructor argument and is resolved before the DAO is built.
     */
    public TaskDAO create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) dbMemSupplier.get();
        return new TaskDAO((DBMem) provider.get(CreationalContextImpl.child(provider, context)));
    }

    /**
     * The passed context is ignored, and a new one for this bean is used.
     */
    public TaskDAO get(CreationalContext context) {
        return (TaskDAO) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    /**
     * The DAO can be injected only as TaskDAO or as Object.
     */
    public Set getTypes() {
        return Set.of(TaskDAO.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return TaskDAO.class;
    }
}
