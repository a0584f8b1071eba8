/*
 * Exposes the Router returned by RouterProducer.produceRouter as a Singleton bean. create resolves
 * a RouterProducer through the declaring provider supplier under a child creational context and
 * calls produceRouter on it. get goes through the active Singleton context, so the router is
 * produced once and then shared.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import io.vertx.ext.web.Router;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class RouterProducer_ProducerMethod_produceRouter_47a03b0c0aa0db1a64462fa81c394956a357811a_Bean implements InjectableBean, Supplier {

    private final Supplier declaringProviderSupplier;

    public RouterProducer_ProducerMethod_produceRouter_47a03b0c0aa0db1a64462fa81c394956a357811a_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "2f4cbcc73234827699a8552d22b09a89e86fc75b";
    }

    public Object get() {
        return this;
    }

    public Router create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) declaringProviderSupplier.get();
        // The cast assumes the supplier yields a provider whose instance is a RouterProducer;
        // getBeanClass also reports RouterProducer, the declaring class, not Router.
        RouterProducer producer = (RouterProducer) provider.get(CreationalContextImpl.child(provider, context));
        return producer.produceRouter();
    }

    public Router get(CreationalContext context) {
        return (Router) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        // Only Router and Object are exposed, so injection points must ask for Router itself.
        return Set.of(Router.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return RouterProducer.class;
    }
}
