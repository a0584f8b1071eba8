/*
 * Exposes the data source build-time configuration as a bean. The value is the static field
 * Config.DataSourcesBuildTimeConfig.
 */
package io.quarkus.datasource.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.runtime.generated.Config;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

public class DataSourcesBuildTimeConfig_e1762ba88dcbe6c05935e18c8d05b41c58ad7a31_Synthetic_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "e1762ba88dcbe6c05935e18c8d05b41c58ad7a31";
    }

    public Object get() {
        return this;
    }

    public DataSourcesBuildTimeConfig create(CreationalContext context) {
        // Each call returns the same static field, so all injection points share one object even
        // though no scope is declared.
        return Config.DataSourcesBuildTimeConfig;
    }

    public DataSourcesBuildTimeConfig get(CreationalContext context) {
        // get skips any context and calls create, which costs only a field read.
        return create(context);
    }

    public Set getTypes() {
        return Set.of(DataSourcesBuildTimeConfig.class, Object.class);
    }

    public Class getBeanClass() {
        return DataSourcesBuildTimeConfig.class;
    }
}
