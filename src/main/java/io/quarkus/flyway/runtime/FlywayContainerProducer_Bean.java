/*
 * Describes the FlywayContainerProducer bean to the Arc container as a singleton typed as the
 * producer class and Object. The constructor wraps the runtime and build-time config suppliers
 * with their injection point data. create later resolves both dependencies and calls the
 * producer's two-argument constructor. Equality depends only on the identifier string.
 */
package io.quarkus.flyway.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class FlywayContainerProducer_Bean
        implements
        InjectableBean,
        Supplier {

    private final Set types;

    private final Supplier buildTimeConfigProvider;

    private final Supplier runtimeConfigProvider;

    public FlywayContainerProducer_Bean(Supplier runtimeConfigProvider, Supplier buildTimeConfigProvider) {
        try {
            // Classes load through the thread context class loader with initialization; a
            // ClassNotFoundException reaches the catch and is rethrown unchanged.
            ClassLoader tccl = Thread.currentThread().getContextClassLoader();
            // injection point: constructor parameter 0 (FlywayRuntimeConfig)
            Class runtimeConfigType = Class.forName("io.quarkus.flyway.runtime.FlywayRuntimeConfig", true, tccl);
            // Constructor taking runtime then build-time config; parameter indexes 0 and 1 below
            // refer to it.
            Constructor injectionPointConstructor = Reflections.findConstructor(FlywayContainerProducer.class,
                    FlywayRuntimeConfig.class, FlywayBuildTimeConfig.class);

            // Wraps the injected supplier with default qualifiers, an empty set, the constructor
            // and parameter index 0.
            this.runtimeConfigProvider = new FixedValueSupplier(new CurrentInjectionPointProvider(this, runtimeConfigProvider,
                    runtimeConfigType, Qualifiers.IP_DEFAULT_QUALIFIERS, new HashSet(), injectionPointConstructor, 0));
            // injection point: constructor parameter 1 (FlywayBuildTimeConfig)
            Class buildTimeConfigType = Class.forName("io.quarkus.flyway.runtime.FlywayBuildTimeConfig", true, tccl);

            this.buildTimeConfigProvider = new FixedValueSupplier(new CurrentInjectionPointProvider(this, buildTimeConfigProvider,
                    buildTimeConfigType, Qualifiers.IP_DEFAULT_QUALIFIERS, new HashSet(), injectionPointConstructor, 1));
            HashSet types = new HashSet();
            types.add(Class.forName("io.quarkus.flyway.runtime.FlywayContainerProducer", true, tccl));
            types.add(Class.forName("java.lang.Object", true, tccl));
            // Read-only, so callers of getTypes cannot change the set.
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        return "da254587c07843871de637f795c2ac539e4c18e7";
    }

    /**
     * Returns the bean itself, not a producer instance.
     */
    public Object get() {
        return this;
    }

    public FlywayContainerProducer create(CreationalContext creationalContext) {
        // Each dependency is resolved with a child of the given creational context, runtime config
        // before build-time config.
        InjectableReferenceProvider runtimeConfigReference = (InjectableReferenceProvider) this.runtimeConfigProvider.get();
        FlywayRuntimeConfig runtimeConfig = (FlywayRuntimeConfig) runtimeConfigReference
                .get(CreationalContextImpl.child(runtimeConfigReference, creationalContext));
        InjectableReferenceProvider buildTimeConfigReference = (InjectableReferenceProvider) this.buildTimeConfigProvider.get();
        FlywayBuildTimeConfig buildTimeConfig = (FlywayBuildTimeConfig) buildTimeConfigReference
                .get(CreationalContextImpl.child(buildTimeConfigReference, creationalContext));
        return new FlywayContainerProducer(runtimeConfig, buildTimeConfig);
    }

    public FlywayContainerProducer get(CreationalContext creationalContext) {
        // Goes through the active Singleton context rather than calling create directly, leaving
        // instance reuse to that context.
        return (FlywayContainerProducer) Arc.container().getActiveContext(Singleton.class)
                .get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return FlywayContainerProducer.class;
    }

    /**
     * Any InjectableBean with the same identifier counts as equal, whatever its class.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else {
            if (other instanceof InjectableBean) {
                return "da254587c07843871de637f795c2ac539e4c18e7".equals(((InjectableBean) other).getIdentifier());
            } else {
                return false;
            }

        }
    }

    public int hashCode() {
        return 664794020;
    }

    /**
     * Throws the throwable as is, so the constructor can pass on checked exceptions without
     * declaring them; the return type only allows writing throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
