/*
 * Exposes the data source runtime configuration as a bean. The value is the static field
 * Config.DataSourcesRuntimeConfig.
 */
package io.quarkus.datasource.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.runtime.generated.Config;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

public class DataSourcesRuntimeConfig_60ba67f3db9b538c30be3d9ca53989c72ac1bd33_Synthetic_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "60ba67f3db9b538c30be3d9ca53989c72ac1bd33";
    }

    public Object get() {
        return this;
    }

    public DataSourcesRuntimeConfig create(CreationalContext context) {
        // Each call returns the same static field, so all injection points share one object even
        // though no scope is declared.
        return Config.DataSourcesRuntimeConfig;
    }

    public DataSourcesRuntimeConfig get(CreationalContext context) {
        // get skips any context and calls create, which costs only a field read.
        return create(context);
    }

    public Set getTypes() {
        return Set.of(DataSourcesRuntimeConfig.class, Object.class);
    }

    public Class getBeanClass() {
        return DataSourcesRuntimeConfig.class;
    }
}
