/*
 * Exposes the Flyway runtime configuration as a bean. The value is the static field
 * Config.FlywayRuntimeConfig.
 */
package io.quarkus.flyway.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.runtime.generated.Config;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

public class FlywayRuntimeConfig_b0036f510c628cd9cc0fa1ff6be8f287c96fb101_Synthetic_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "b0036f510c628cd9cc0fa1ff6be8f287c96fb101";
    }

    public Object get() {
        return this;
    }

    public FlywayRuntimeConfig create(CreationalContext context) {
        // Each call returns the same static field, so all injection points share one object
        // without a declared scope.
        return Config.FlywayRuntimeConfig;
    }

    public FlywayRuntimeConfig get(CreationalContext context) {
        // get skips any context and calls create, which costs only a field read.
        return create(context);
    }

    public Set getTypes() {
        return Set.of(FlywayRuntimeConfig.class, Object.class);
    }

    public Class getBeanClass() {
        return FlywayRuntimeConfig.class;
    }
}
