/*
 * Gives the container the singleton UserService: create resolves the user DAO from its supplier in
 * a child creational context and passes it to the constructor, and get asks the active Singleton
 * context, which calls create only when no instance exists.
 */
package eu.jaldato.cloudserver.service;

import eu.jaldato.cloudserver.dao.UserDAO;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class UserService_Bean implements InjectableBean, Supplier {

    private final Supplier userDAOSupplier;

    public UserService_Bean(Supplier userDAOSupplier) {
        this.userDAOSupplier = userDAOSupplier;
    }

    public String getIdentifier() {
        return "4013179008b638cd59bb522a6e026a7e0658dc89";
    }

    public Object get() {
        return this;
    }

    public UserService create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) userDAOSupplier.get();
        return new UserService((UserDAO) provider.get(CreationalContextImpl.child(provider, context)));
    }

    public UserService get(CreationalContext context) {
        return (UserService) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    /**
     * Injection points typed UserService or Object resolve to this bean; the scope and class below
     * complete what the container needs to manage it.
     */
    public Set getTypes() {
        return Set.of(UserService.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return UserService.class;
    }
}
