/*
 * Calls SimpleScheduler.start when a StartupEvent is delivered. notify takes the bean from the
 * supplier, obtains its instance (created on first use) and passes the event to it.
 * getDeclaringBeanIdentifier returns the same identifier as SimpleScheduler_Bean.getIdentifier.
 */
package io.quarkus.scheduler.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.StartupEvent;

import java.lang.reflect.Type;
import java.util.function.Supplier;

import javax.enterprise.inject.spi.EventContext;
import javax.interceptor.Interceptor;

public class SimpleScheduler_Observer_start_09e6c17011ef77dec3e1dd9987380b3d946e3db6 implements InjectableObserverMethod {

    private final Supplier declaringProviderSupplier;

    public SimpleScheduler_Observer_start_09e6c17011ef77dec3e1dd9987380b3d946e3db6(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public Class getBeanClass() {
        return SimpleScheduler.class;
    }

    public Type getObservedType() {
        return StartupEvent.class;
    }

    public int getPriority() {
        // PLATFORM_BEFORE is a low priority value, and lower values are notified first, so this
        // observer runs ahead of observers left at the default application priority.
        return Interceptor.Priority.PLATFORM_BEFORE;
    }

    public String getDeclaringBeanIdentifier() {
        return "e74ebe2267eb4c2da4070ff10cff9af7c30954b9";
    }

    public void notify(EventContext context) {
        InjectableBean bean = (InjectableBean) declaringProviderSupplier.get();
        SimpleScheduler scheduler = (SimpleScheduler) bean.get(new CreationalContextImpl(bean));
        // The cast relies on getObservedType, which limits delivery to StartupEvent; any other
        // event would fail with ClassCastException.
        scheduler.start((StartupEvent) context.getEvent());
    }
}
