/*
 * Registers Messages as a singleton CDI bean with no dependencies. create just calls the
 * constructor, which loads the messages bundle, and get asks the active singleton context, so the
 * bundle loads once and later calls return the same instance. Injection points of type Messages or
 * Object resolve to it.
 */
package eu.jaldato.cloudserver.helper;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class Messages_Bean implements InjectableBean, Supplier {


    public String getIdentifier() {
        return "92cf756999b1218803b3627a7bfc55d219739214";
    }

    public Object get() {
        return this;
    }

    public Messages create(CreationalContext context) {
        return new Messages();
    }

    public Messages get(CreationalContext context) {
        return (Messages) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(Messages.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return Messages.class;
    }
}
