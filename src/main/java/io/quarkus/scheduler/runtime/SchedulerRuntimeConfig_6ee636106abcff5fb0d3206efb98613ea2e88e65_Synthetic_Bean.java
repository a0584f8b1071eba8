/*
 * Exposes the scheduler runtime config root as a container bean by handing out the object already
 * stored in Config.SchedulerRuntimeConfig. Nothing is created here, so every request returns that
 * same shared object.
 */
package io.quarkus.scheduler.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.runtime.generated.Config;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

public class SchedulerRuntimeConfig_6ee636106abcff5fb0d3206efb98613ea2e88e65_Synthetic_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "6ee636106abcff5fb0d3206efb98613ea2e88e65";
    }

    public Object get() {
        return this;
    }

    public SchedulerRuntimeConfig create(CreationalContext context) {
        // Returns null if Config.readConfig has not yet run. After a later readConfig call, it
        // returns the newly read object rather than the earlier one.
        return Config.SchedulerRuntimeConfig;
    }

    public SchedulerRuntimeConfig get(CreationalContext context) {
        return create(context);
    }

    public Set getTypes() {
        return Set.of(SchedulerRuntimeConfig.class, Object.class);
    }

    public Class getBeanClass() {
        return SchedulerRuntimeConfig.class;
    }
}
