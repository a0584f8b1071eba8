/*
 * Exposes the Flyway build-time configuration as a bean. The value is the static field
 * Config.FlywayBuildTimeConfig.
 */
package io.quarkus.flyway.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.runtime.generated.Config;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

public class FlywayBuildTimeConfig_c42b0f573e7faeaed099a8367d785c3e78ab4b89_Synthetic_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "c42b0f573e7faeaed099a8367d785c3e78ab4b89";
    }

    public Object get() {
        return this;
    }

    public FlywayBuildTimeConfig create(CreationalContext context) {
        // Each call returns the same static field, so all injection points share one object
        // without a declared scope.
        return Config.FlywayBuildTimeConfig;
    }

    public FlywayBuildTimeConfig get(CreationalContext context) {
        // get skips any context and calls create, which costs only a field read.
        return create(context);
    }

    public Set getTypes() {
        return Set.of(FlywayBuildTimeConfig.class, Object.class);
    }

    public Class getBeanClass() {
        return FlywayBuildTimeConfig.class;
    }
}
