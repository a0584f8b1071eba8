/*
 * Creates and manages the single SimpleScheduler instance in the container. Its two suppliers
 * yield the providers for SchedulerContext and SchedulerRuntimeConfig. create resolves both
 * through child creational contexts and passes them, along with a SkippedExecution event, to the
 * SimpleScheduler constructor. get routes through the active Singleton context, which calls create
 * only when it holds no instance yet, and destroy stops the scheduler when the instance is
 * disposed.
 */
package io.quarkus.scheduler.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.EventProvider;
import io.quarkus.scheduler.Scheduler;
import io.quarkus.scheduler.SkippedExecution;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class SimpleScheduler_Bean implements InjectableBean, Supplier {

    /**
     * Kept as suppliers, so the dependency providers are fetched only when create runs, not when
     * this bean is built.
     */
    private final Supplier schedulerContextSupplier;
    private final Supplier schedulerRuntimeConfigSupplier;

    public SimpleScheduler_Bean(Supplier schedulerContextSupplier, Supplier schedulerRuntimeConfigSupplier) {
        this.schedulerContextSupplier = schedulerContextSupplier;
        this.schedulerRuntimeConfigSupplier = schedulerRuntimeConfigSupplier;
    }

    public String getIdentifier() {
        return "e74ebe2267eb4c2da4070ff10cff9af7c30954b9";
    }

    public Object get() {
        return this;
    }

    public SimpleScheduler create(CreationalContext context) {
        InjectableReferenceProvider contextProvider = (InjectableReferenceProvider) schedulerContextSupplier.get();
        // A child creational context ties the dependency to this scheduler's context, so releasing
        // that context in destroy also covers what was created for it here.
        SchedulerContext schedulerContext = (SchedulerContext) contextProvider.get(CreationalContextImpl.child(contextProvider, context));
        InjectableReferenceProvider configProvider = (InjectableReferenceProvider) schedulerRuntimeConfigSupplier.get();
        SchedulerRuntimeConfig config = (SchedulerRuntimeConfig) configProvider.get(CreationalContextImpl.child(configProvider, context));
        return new SimpleScheduler(schedulerContext, config, new EventProvider(SkippedExecution.class, new HashSet()).get(context));
    }

    public SimpleScheduler get(CreationalContext context) {
        // A new CreationalContextImpl is made on every call, but the Singleton context uses it
        // only when it must create the instance.
        return (SimpleScheduler) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public void destroy(Object instance, CreationalContext context) {
        ((SimpleScheduler) instance).stop();
        // Released only after stop, so objects created under this context in create stay usable
        // until the scheduler has stopped.
        context.release();
    }

    public Set getTypes() {
        return Set.of(Scheduler.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return SimpleScheduler.class;
    }
}
