/*
 * Exposes the TransactionSynchronizationRegistry returned by
 * NarayanaJtaProducers.transactionSynchronizationRegistry as a singleton bean. create obtains a
 * producer instance from the declaring provider under a child creational context and calls the
 * method on it. get goes through the Singleton context, so create runs on the first lookup and
 * later lookups receive that same registry.
 */
package io.quarkus.narayana.jta.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;
import javax.transaction.TransactionSynchronizationRegistry;

public class NarayanaJtaProducers_ProducerMethod_transactionSynchronizationRegistry_ad29dd72d7aa0c9be8f98e90052c29fc262ea31a_Bean implements InjectableBean, Supplier {

    /**
     * Yields the provider of the declaring NarayanaJtaProducers bean; it is called on each create,
     * not at construction.
     */
    private final Supplier declaringProviderSupplier;

    public NarayanaJtaProducers_ProducerMethod_transactionSynchronizationRegistry_ad29dd72d7aa0c9be8f98e90052c29fc262ea31a_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "f3ad143a61b9994404628a4fb3bfb368b61e6dc2";
    }

    public Object get() {
        return this;
    }

    public TransactionSynchronizationRegistry create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) declaringProviderSupplier.get();
        NarayanaJtaProducers producer = (NarayanaJtaProducers) provider.get(CreationalContextImpl.child(provider, context));
        // The producer object is used only for this call; the bean keeps no reference to it.
        return producer.transactionSynchronizationRegistry();
    }

    public TransactionSynchronizationRegistry get(CreationalContext context) {
        return (TransactionSynchronizationRegistry) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(TransactionSynchronizationRegistry.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        // The bean class is the declaring NarayanaJtaProducers class, not the registry interface
        // returned by create.
        return NarayanaJtaProducers.class;
    }
}
