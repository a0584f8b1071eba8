/*
 * Tells the container how to build the AgentLifeTimer object and how to hand it out. The
 * constructor stores suppliers for the TaskService and AgentService dependencies and records the
 * types the bean can be injected as. create builds a fresh AgentLifeTimer from those dependencies.
 * get instead returns one lazily made AgentLifeTimer_ClientProxy, which later obtains the real
 * instance from the application-scoped context, and that context calls create when it needs an
 * instance. Two beans are equal when their identifier strings match.
 */
package eu.jaldato.cloudserver.timer;

import eu.jaldato.cloudserver.service.AgentService;
import eu.jaldato.cloudserver.service.TaskService;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class AgentLifeTimer_Bean implements InjectableBean, Supplier {

    private final Set types;
    /**
     * Volatile so that a proxy written by one thread is seen fully built by the others.
     */
    private volatile AgentLifeTimer_ClientProxy proxy;
    private final Supplier taskServiceProvider;
    private final Supplier agentServiceProvider;

    private AgentLifeTimer_ClientProxy proxy() {
        AgentLifeTimer_ClientProxy proxy = this.proxy;
        // The check is not synchronized, so two threads may each build a proxy and the last write
        // wins. Each of those proxies forwards through this same bean to the same contextual
        // instance.
        if (proxy == null) {
            proxy = new AgentLifeTimer_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    public AgentLifeTimer_Bean(Supplier taskServiceProvider,
                               Supplier agentServiceProvider) {
        try {
            // Classes are loaded through the thread's context class loader and initialized,
            // because the second argument is true. A loading failure lands in the catch below.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.taskServiceProvider = taskServiceProvider;
            this.agentServiceProvider = agentServiceProvider;
            Set types = new HashSet();
            Class clazz;
            clazz = Class.forName("eu.jaldato.cloudserver.timer.AgentLifeTimer", true, cl);
            types.add(clazz);
            clazz = Class.forName("java.lang.Object", true, cl);
            types.add(clazz);
            // The set holds exactly two entries, AgentLifeTimer and Object, and callers of
            // getTypes cannot change it.
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable throwable) {
            // The throw keyword tells the compiler this path never completes, so the final fields
            // need no assignment here; rethrow itself throws before it can return.
            throw rethrow(throwable);
        }
    }

    @Override
    public String getIdentifier() {
        return "85a61a8906d8382b05c7e7ee67fe6ffb8541aac7";
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public AgentLifeTimer create(
            CreationalContext context) {
        // Dependencies are resolved in constructor order, TaskService first. Each one gets a child
        // creational context under the given one, so dependent objects it creates are tracked
        // together with this instance.
        InjectableReferenceProvider provider1 =
                (InjectableReferenceProvider) taskServiceProvider.get();
        Object taskService = provider1
                .get(CreationalContextImpl.child(provider1, context));
        InjectableReferenceProvider provider2 =
                (InjectableReferenceProvider) agentServiceProvider.get();
        Object agentService = provider2
                .get(CreationalContextImpl.child(provider2, context));
        return new AgentLifeTimer(
                (TaskService) taskService,
                (AgentService) agentService);
    }

    @Override
    public AgentLifeTimer get(
            CreationalContext context) {
        // Ignores the passed context and returns the shared proxy rather than a new
        // AgentLifeTimer.
        return proxy();
    }

    public Set getTypes() {
        return types;
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return AgentLifeTimer.class;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (obj instanceof InjectableBean) {
            // Only the identifier is compared, so any InjectableBean reporting the same string
            // counts as equal.
            return getIdentifier().equals(((InjectableBean) obj).getIdentifier());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A fixed value that depends on no field.
        return 1590053367;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
