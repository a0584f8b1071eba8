/*
 * Exposes the JDBC build-time data source configuration as a bean. The value is the static field
 * Config.DataSourcesJdbcBuildTimeConfig.
 */
package io.quarkus.agroal.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.runtime.generated.Config;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

public class DataSourcesJdbcBuildTimeConfig_729fd9c1810cab5b8ce1b88df0feccb151f3461e_Synthetic_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "729fd9c1810cab5b8ce1b88df0feccb151f3461e";
    }

    public Object get() {
        return this;
    }

    public DataSourcesJdbcBuildTimeConfig create(CreationalContext context) {
        // Each call returns the same static field, so all injection points share one object even
        // though no scope is declared.
        return Config.DataSourcesJdbcBuildTimeConfig;
    }

    public DataSourcesJdbcBuildTimeConfig get(CreationalContext context) {
        // get skips any context and calls create, which costs only a field read.
        return create(context);
    }

    public Set getTypes() {
        return Set.of(DataSourcesJdbcBuildTimeConfig.class, Object.class);
    }

    public Class getBeanClass() {
        return DataSourcesJdbcBuildTimeConfig.class;
    }
}
