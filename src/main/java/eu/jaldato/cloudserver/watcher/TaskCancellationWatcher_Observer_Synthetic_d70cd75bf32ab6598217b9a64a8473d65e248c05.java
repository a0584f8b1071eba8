/*
 * Observes StartupEvent and, when notified, looks up the watcher bean by identifier and asks its
 * instance handle for the object. Asking for the instance is what makes the container create it,
 * and the returned object is discarded.
 */
package eu.jaldato.cloudserver.watcher;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.runtime.StartupEvent;

import java.lang.reflect.Type;

import javax.enterprise.inject.spi.EventContext;

// @Startup: creates the watcher when the application starts
public class TaskCancellationWatcher_Observer_Synthetic_d70cd75bf32ab6598217b9a64a8473d65e248c05 implements InjectableObserverMethod {

    public Class getBeanClass() {
        return TaskCancellationWatcher.class;
    }

    public Type getObservedType() {
        return StartupEvent.class;
    }

    public String getDeclaringBeanIdentifier() {
        return null;
    }

    public void notify(EventContext eventContext) {
        ArcContainer container = Arc.container();
        container.instance(container.bean("129ef6367ae788c8302813dfab9f405948412df8")).get();
    }
}
