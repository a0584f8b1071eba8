/*
 * Describes Main to the ArC container as a singleton bean. create builds a plain instance.
 * get(context) asks the active singleton context for the shared one. The types set lists every
 * type an injection point may use to match it.
 */
package eu.jaldato.cloudserver;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.QuarkusApplication;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class Main_Bean implements InjectableBean, Supplier {


    public String getIdentifier() {
        return "af9973ba54e14fc685759d43cecf1ea54e33299e";
    }

    public Object get() {
        return this;
    }

    public Main create(CreationalContext context) {
        return new Main();
    }

    public Main get(CreationalContext context) {
        // Going through the singleton context rather than calling create directly makes repeated
        // lookups return the same Main instance.
        return (Main) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(Main.class, QuarkusApplication.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return Main.class;
    }
}
