/*
 * Registers JtaContextProvider.LifecycleManager as a singleton bean. get resolves through the
 * active Singleton context, which calls create once to construct the manager and returns that same
 * instance afterward. When the container destroys the bean, destroy shuts the manager down and
 * then releases its creational context.
 */
package io.smallrye.context.jta.context.propagation;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class JtaContextProvider_LifecycleManager_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "cc1c765ec6aa262d0beaff712baccc74b44c139a";
    }

    public Object get() {
        return this;
    }

    public JtaContextProvider.LifecycleManager create(CreationalContext context) {
        return new JtaContextProvider.LifecycleManager();
    }

    public JtaContextProvider.LifecycleManager get(CreationalContext context) {
        return (JtaContextProvider.LifecycleManager) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public void destroy(Object instance, CreationalContext context) {
        ((JtaContextProvider.LifecycleManager) instance).shutdown();
        // Release comes only after shutdown, so anything the context tracks outlives the manager's
        // own shutdown work.
        context.release();
    }

    public Set getTypes() {
        return Set.of(JtaContextProvider.LifecycleManager.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return JtaContextProvider.LifecycleManager.class;
    }
}
