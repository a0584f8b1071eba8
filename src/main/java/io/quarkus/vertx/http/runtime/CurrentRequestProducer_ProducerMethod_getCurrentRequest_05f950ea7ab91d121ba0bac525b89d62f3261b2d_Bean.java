/*
 * Makes the current HTTP request injectable as a request-scoped HttpServerRequest. create asks
 * CurrentRequestProducer for the request of the current RoutingContext. Injection points receive
 * one proxy that forwards every call to the instance of the active request.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.ClientProxies;
import io.quarkus.arc.impl.CreationalContextImpl;

import io.vertx.core.http.HttpServerRequest;
import io.vertx.ext.web.RoutingContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.CreationalContext;

public class CurrentRequestProducer_ProducerMethod_getCurrentRequest_05f950ea7ab91d121ba0bac525b89d62f3261b2d_Bean implements InjectableBean, Supplier {

    private final Supplier declaringProviderSupplier;
    private final Supplier routingContextSupplier;
    /**
     * A JDK dynamic proxy built once per bean. On each call it fetches this bean's delegate from
     * the request context, so the same proxy object serves every request.
     */
    private final HttpServerRequest proxy = (HttpServerRequest) Proxy.newProxyInstance(HttpServerRequest.class.getClassLoader(),
            new Class[] { HttpServerRequest.class }, (p, method, args) -> {
        try {
            return method.invoke(ClientProxies.getDelegate(this), args);
        } catch (InvocationTargetException e) {
            // Rethrows what the target method threw, not the reflection wrapper, so callers see
            // the request's own exceptions.
            throw e.getCause();
        }
    });

    public CurrentRequestProducer_ProducerMethod_getCurrentRequest_05f950ea7ab91d121ba0bac525b89d62f3261b2d_Bean(Supplier declaringProviderSupplier, Supplier routingContextSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
        this.routingContextSupplier = routingContextSupplier;
    }

    public String getIdentifier() {
        return "c786212c50efeac37ecc96f8570579f64be3bb5b";
    }

    public Object get() {
        return this;
    }

    public HttpServerRequest create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) declaringProviderSupplier.get();
        CurrentRequestProducer producer = (CurrentRequestProducer) provider.get(CreationalContextImpl.child(provider, context));
        InjectableReferenceProvider rcProvider = (InjectableReferenceProvider) routingContextSupplier.get();
        // The routing context is resolved through its own supplier with a child creational context
        // and then passed to the producer method.
        RoutingContext rc = (RoutingContext) rcProvider.get(CreationalContextImpl.child(rcProvider, context));
        return producer.getCurrentRequest(rc);
    }

    public HttpServerRequest get(CreationalContext context) {
        // Injection gets the proxy, never a request instance, so a bean of wider scope can hold it
        // across requests.
        return proxy;
    }

    public Set getTypes() {
        return Set.of(HttpServerRequest.class, Object.class);
    }

    public Class getScope() {
        return RequestScoped.class;
    }

    public Class getBeanClass() {
        return CurrentRequestProducer.class;
    }
}
