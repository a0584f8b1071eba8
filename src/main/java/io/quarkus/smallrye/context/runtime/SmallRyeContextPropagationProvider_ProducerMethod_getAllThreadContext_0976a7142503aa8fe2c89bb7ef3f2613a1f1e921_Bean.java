/*
 * Exposes the result of SmallRyeContextPropagationProvider.getAllThreadContext as a Singleton bean
 * typed as both SmallRyeThreadContext and ThreadContext. create first obtains a provider instance
 * from the declaring provider supplier, then calls the producer method on it. get hands creation
 * to the active Singleton context, so create runs when that context holds no instance, and later
 * calls return the stored thread context.
 */
package io.quarkus.smallrye.context.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import io.smallrye.context.SmallRyeThreadContext;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

import org.eclipse.microprofile.context.ThreadContext;

public class SmallRyeContextPropagationProvider_ProducerMethod_getAllThreadContext_0976a7142503aa8fe2c89bb7ef3f2613a1f1e921_Bean implements InjectableBean, Supplier {

    private final Supplier declaringProviderSupplier;

    public SmallRyeContextPropagationProvider_ProducerMethod_getAllThreadContext_0976a7142503aa8fe2c89bb7ef3f2613a1f1e921_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "aae49735de9751589ef161fe3527821f203be213";
    }

    public Object get() {
        return this;
    }

    public SmallRyeThreadContext create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) declaringProviderSupplier.get();
        // The provider instance is created under a child of the passed-in creational context, so
        // it is tied to the lifecycle of the produced thread context.
        SmallRyeContextPropagationProvider producer = (SmallRyeContextPropagationProvider) provider.get(CreationalContextImpl.child(provider, context));
        return producer.getAllThreadContext();
    }

    public SmallRyeThreadContext get(CreationalContext context) {
        return (SmallRyeThreadContext) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        // Listing ThreadContext lets injection points declared with the MicroProfile interface
        // type receive this bean as well.
        return Set.of(SmallRyeThreadContext.class, ThreadContext.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return SmallRyeContextPropagationProvider.class;
    }
}
