/*
 * Supplies the GroupService singleton to the ArC container. create resolves GroupDAO and
 * DAOManager in constructor order, each in a child creational context, and passes both to the
 * constructor. get returns the instance held by the active Singleton context, which calls create
 * on first use.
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

public class GroupService_Bean implements InjectableBean, Supplier {

    private final Supplier groupDAOSupplier;
    private final Supplier daoManagerSupplier;

    public GroupService_Bean(Supplier groupDAOSupplier, Supplier daoManagerSupplier) {
        this.groupDAOSupplier = groupDAOSupplier;
        this.daoManagerSupplier = daoManagerSupplier;
    }

    public String getIdentifier() {
        return "5eefaf3fe6aa54d771283d03ddad8055a48f2dc5";
    }

    public Object get() {
        return this;
    }

    public GroupService create(CreationalContext context) {
        return new GroupService(reference(groupDAOSupplier, context), reference(daoManagerSupplier, context));
    }

    /**
     * A fresh creational context is made for this bean, and the passed one is not used.
     */
    public GroupService get(CreationalContext context) {
        return (GroupService) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(GroupService.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return GroupService.class;
    }

    /**
     * Resolves the supplier's provider in a child of the given context. The unchecked cast means a
     * supplier of the wrong type fails at the constructor call.
     */
    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
