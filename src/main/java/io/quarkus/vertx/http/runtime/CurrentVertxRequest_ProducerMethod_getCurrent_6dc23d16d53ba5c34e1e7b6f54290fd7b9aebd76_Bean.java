/*
 * Makes the current Vert.x RoutingContext injectable as a request-scoped bean. create reads it
 * from CurrentVertxRequest.getCurrent(), and injection points get a shared proxy that forwards
 * each call to the routing context of the active request.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.ClientProxies;
import io.quarkus.arc.impl.CreationalContextImpl;

import io.vertx.ext.web.RoutingContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.CreationalContext;

public class CurrentVertxRequest_ProducerMethod_getCurrent_6dc23d16d53ba5c34e1e7b6f54290fd7b9aebd76_Bean implements InjectableBean, Supplier {

    private final Supplier declaringProviderSupplier;
    /**
     * Built once. Each call looks up this bean's delegate and invokes the method on it, unwrapping
     * InvocationTargetException so the target's own exception propagates.
     */
    private final RoutingContext proxy = (RoutingContext) Proxy.newProxyInstance(RoutingContext.class.getClassLoader(),
            new Class[] { RoutingContext.class }, (p, method, args) -> {
        try {
            return method.invoke(ClientProxies.getDelegate(this), args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    });

    public CurrentVertxRequest_ProducerMethod_getCurrent_6dc23d16d53ba5c34e1e7b6f54290fd7b9aebd76_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "829d4c411ba464dc4404d780931853771c3a2740";
    }

    public Object get() {
        return this;
    }

    public RoutingContext create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) declaringProviderSupplier.get();
        CurrentVertxRequest producer = (CurrentVertxRequest) provider.get(CreationalContextImpl.child(provider, context));
        return producer.getCurrent();
    }

    public RoutingContext get(CreationalContext context) {
        // Hands out the proxy rather than a RoutingContext, so holders of wider scope stay valid
        // across requests.
        return proxy;
    }

    public Set getTypes() {
        return Set.of(RoutingContext.class, Object.class);
    }

    public Class getScope() {
        return RequestScoped.class;
    }

    public Class getBeanClass() {
        return CurrentVertxRequest.class;
    }
}
