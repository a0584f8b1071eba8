/*
 * Registers JacksonConfigSupport as a singleton bean whose instance comes from a supplier in
 * ArcRecorder.supplierMap rather than from a constructor. The ObjectMapper producer bean reads it
 * through its jacksonConfigSupportSupplier. Lookups go to the Singleton context, which calls
 * create on first use.
 */
package io.quarkus.jackson.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class JacksonConfigSupport_2f081b3bc62b448881ad566ec539714deb03ce0d_Synthetic_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "2f081b3bc62b448881ad566ec539714deb03ce0d";
    }

    public Object get() {
        return this;
    }

    public JacksonConfigSupport create(CreationalContext context) {
        // The map must already hold this key when create first runs; a missing entry yields null
        // and the next line fails with NullPointerException.
        Supplier supplier = ArcRecorder.supplierMap.get("io_quarkus_jackson_runtime_JacksonConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c");
        return (JacksonConfigSupport) supplier.get();
    }

    public JacksonConfigSupport get(CreationalContext context) {
        return (JacksonConfigSupport) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(JacksonConfigSupport.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return JacksonConfigSupport.class;
    }
}
