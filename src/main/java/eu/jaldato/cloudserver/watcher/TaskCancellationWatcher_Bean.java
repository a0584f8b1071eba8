/*
 * Lets the CDI container create, find and destroy the one TaskCancellationWatcher. It builds the
 * watcher with a TaskService taken from the injected supplier, starts it, and stops it on destroy.
 * The instance lives in the Singleton context, so get returns the same watcher each time.
 */
package eu.jaldato.cloudserver.watcher;

import eu.jaldato.cloudserver.service.TaskService;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.CreationException;
import javax.inject.Singleton;

public class TaskCancellationWatcher_Bean implements InjectableBean, Supplier {

    private final Supplier taskServiceSupplier;

    public TaskCancellationWatcher_Bean(Supplier taskServiceSupplier) {
        this.taskServiceSupplier = taskServiceSupplier;
    }

    public String getIdentifier() {
        return "129ef6367ae788c8302813dfab9f405948412df8";
    }

    /**
     * Serves as its own supplier.
     */
    public Object get() {
        return this;
    }

    public TaskCancellationWatcher create(CreationalContext context) {
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) taskServiceSupplier.get();
            // The watcher is built with new, so its start step is called right after the
            // constructor. Any failure, including the IOException from opening the WatchService,
            // becomes a CreationException.
            TaskCancellationWatcher instance = new TaskCancellationWatcher((TaskService) provider.get(CreationalContextImpl.child(provider, context)));
            instance.start();
            return instance;
        } catch (Exception e) {
            throw new CreationException(e);
        }
    }

    public void destroy(Object instance, CreationalContext context) {
        try {
            ((TaskCancellationWatcher) instance).stop();
        } catch (IOException e) {
            // stop can throw IOException from closing the WatchService; it is rethrown unchecked.
            throw new UncheckedIOException(e);
        }
        context.release();
    }

    public TaskCancellationWatcher get(CreationalContext context) {
        // The active Singleton context returns the existing instance or creates it through create.
        return (TaskCancellationWatcher) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(TaskCancellationWatcher.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return TaskCancellationWatcher.class;
    }
}
