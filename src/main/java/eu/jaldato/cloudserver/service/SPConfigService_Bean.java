/*
 * Describes the singleton SPConfigService to the container and builds it. create resolves the DAO
 * and task-service dependencies through their suppliers and passes them to the constructor. get
 * asks the active Singleton context for the shared instance, and that context calls create only
 * when no instance exists yet. getTypes, getScope and getBeanClass tell the container which
 * injection points this bean satisfies and how long its instance lives.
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

public class SPConfigService_Bean implements InjectableBean, Supplier {

    /**
     * Each supplier yields the reference provider of one dependency; the provider is only asked
     * for a reference inside create, not here.
     */
    private final Supplier spConfigDAOSupplier;
    private final Supplier taskServiceSupplier;

    public SPConfigService_Bean(Supplier spConfigDAOSupplier, Supplier taskServiceSupplier) {
        this.spConfigDAOSupplier = spConfigDAOSupplier;
        this.taskServiceSupplier = taskServiceSupplier;
    }

    public String getIdentifier() {
        return "a2dc83d0e0cd5d28743fdfff656653f18c6e513e";
    }

    public Object get() {
        return this;
    }

    public SPConfigService create(CreationalContext context) {
        return new SPConfigService(reference(spConfigDAOSupplier, context), reference(taskServiceSupplier, context));
    }

    public SPConfigService get(CreationalContext context) {
        return (SPConfigService) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(SPConfigService.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return SPConfigService.class;
    }

    /**
     * Asks the provider for a reference inside a child of the parent creational context, so
     * dependent objects made for this injection share the new instance's lifecycle; the cast to T
     * is unchecked and relies on the constructor parameter it is assigned to.
     */
    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
