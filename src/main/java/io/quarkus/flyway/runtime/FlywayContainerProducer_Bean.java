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

import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class FlywayContainerProducer_Bean
        implements
        InjectableBean,
        Supplier {

    private final Set types;

    private final Supplier injectProviderSupplier2;

    private final Supplier injectProviderSupplier1;

    public FlywayContainerProducer_Bean(Supplier injectProviderSupplier1, Supplier injectProviderSupplier2) {
        try {
            ClassLoader tccl = Thread.currentThread().getContextClassLoader();
            // injection point: constructor parameter 0 (FlywayRuntimeConfig)
            Set c1 = Qualifiers.IP_DEFAULT_QUALIFIERS;
            HashSet c2 = new HashSet();
            Class c3 = Class.forName("io.quarkus.flyway.runtime.FlywayRuntimeConfig", true, tccl);
            Constructor injectionPointConstructor = Reflections.findConstructor(FlywayContainerProducer.class,
                    FlywayRuntimeConfig.class, FlywayBuildTimeConfig.class);

            CurrentInjectionPointProvider injectProvider3 = new CurrentInjectionPointProvider(this, injectProviderSupplier1,
                    c3, c1, c2, injectionPointConstructor, 0);
            this.injectProviderSupplier1 = new FixedValueSupplier(injectProvider3);
            // injection point: constructor parameter 1 (FlywayBuildTimeConfig)
            Set c4 = Qualifiers.IP_DEFAULT_QUALIFIERS;
            HashSet c5 = new HashSet();
            Class c6 = Class.forName("io.quarkus.flyway.runtime.FlywayBuildTimeConfig", true, tccl);
            Constructor injectionPointConstructor2 = Reflections.findConstructor(FlywayContainerProducer.class,
                    FlywayRuntimeConfig.class, FlywayBuildTimeConfig.class);

            CurrentInjectionPointProvider injectProvider4 = new CurrentInjectionPointProvider(this, injectProviderSupplier2,
                    c6, c4, c5, injectionPointConstructor2, 1);
            this.injectProviderSupplier2 = new FixedValueSupplier(injectProvider4);
            HashSet c7 = new HashSet();
            Class c8 = Class.forName("io.quarkus.flyway.runtime.FlywayContainerProducer", true, tccl);
            c7.add(c8);
            Class c9 = Class.forName("java.lang.Object", true, tccl);
            c7.add(c9);
            this.types = Collections.unmodifiableSet(c7);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        return "da254587c07843871de637f795c2ac539e4c18e7";
    }

    public Object get() {
        return this;
    }

    public FlywayContainerProducer create(CreationalContext creationalContext) {
        InjectableReferenceProvider injectProvider5 = (InjectableReferenceProvider) this.injectProviderSupplier1.get();
        CreationalContextImpl ctx10;
        ctx10 = CreationalContextImpl.child(injectProvider5, creationalContext);
        FlywayRuntimeConfig param11 = (FlywayRuntimeConfig) injectProvider5.get(ctx10);
        InjectableReferenceProvider injectProvider6 = (InjectableReferenceProvider) this.injectProviderSupplier2.get();
        CreationalContextImpl ctx12;
        ctx12 = CreationalContextImpl.child(injectProvider6, creationalContext);
        FlywayBuildTimeConfig param13 = (FlywayBuildTimeConfig) injectProvider6.get(ctx12);
        return (FlywayContainerProducer) new FlywayContainerProducer(param11, param13);
    }

    public FlywayContainerProducer get(CreationalContext creationalContext) {
        return (FlywayContainerProducer) ((Context) Arc.container().getActiveContext(Singleton.class))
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

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
