/*
 * Supplies AuthController to the ArC container as a singleton bean whose only dependency is
 * AuthService. create resolves the service provider, constructs the controller and then assigns
 * the service field. get(context) returns the shared instance held by the active singleton
 * context.
 */
package eu.jaldato.cloudserver.controller;

import eu.jaldato.cloudserver.service.AuthService;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class AuthController_Bean implements InjectableBean, Supplier {

    private final Supplier authServiceSupplier;

    public AuthController_Bean(Supplier authServiceSupplier) {
        this.authServiceSupplier = authServiceSupplier;
    }

    public String getIdentifier() {
        return "f0cf6e023085d305e7256bf6c352c57f3559edde";
    }

    public Object get() {
        return this;
    }

    public AuthController create(CreationalContext context) {
        // The provider is fetched before the controller exists and is then asked for an instance
        // under a child of the given creational context. This ties the service's dependent
        // lifecycle to this controller.
        InjectableReferenceProvider provider = (InjectableReferenceProvider) authServiceSupplier.get();
        AuthController instance = new AuthController();
        instance.authService = (AuthService) provider.get(CreationalContextImpl.child(provider, context));
        return instance;
    }

    public AuthController get(CreationalContext context) {
        return (AuthController) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(AuthController.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return AuthController.class;
    }
}
