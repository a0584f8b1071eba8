/*
 * Registers ResteasyConfigSupport with the ArC container as a singleton bean whose instance is not
 * constructed here. create takes a supplier from the static ArcRecorder.supplierMap under a fixed
 * key and returns what it yields. get(CreationalContext) asks the active Singleton context for the
 * instance, and by the context contract that context calls create only when it holds none yet.
 */
package io.quarkus.hibernate.validator.runtime.jaxrs;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class ResteasyConfigSupport_fa544f17f581a65b92dc53e1750aa88e6889125c_Synthetic_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "fa544f17f581a65b92dc53e1750aa88e6889125c";
    }

    public Object get() {
        return this;
    }

    public ResteasyConfigSupport create(CreationalContext context) {
        // A key that is not in the map gives null, and the next line then throws
        // NullPointerException, so the map entry must be present before the first lookup.
        Supplier supplier = ArcRecorder.supplierMap.get("io_quarkus_hibernate_validator_runtime_jaxrs_ResteasyConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c");
        return (ResteasyConfigSupport) supplier.get();
    }

    public ResteasyConfigSupport get(CreationalContext context) {
        return (ResteasyConfigSupport) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(ResteasyConfigSupport.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return ResteasyConfigSupport.class;
    }
}
