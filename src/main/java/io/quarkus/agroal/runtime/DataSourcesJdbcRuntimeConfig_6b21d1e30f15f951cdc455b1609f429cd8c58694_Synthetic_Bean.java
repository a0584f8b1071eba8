/*
 * Exposes the JDBC runtime data source configuration as a bean. The value is the static field
 * Config.DataSourcesJdbcRuntimeConfig.
 */
package io.quarkus.agroal.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.runtime.generated.Config;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

public class DataSourcesJdbcRuntimeConfig_6b21d1e30f15f951cdc455b1609f429cd8c58694_Synthetic_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "6b21d1e30f15f951cdc455b1609f429cd8c58694";
    }

    public Object get() {
        return this;
    }

    public DataSourcesJdbcRuntimeConfig create(CreationalContext context) {
        // Each call returns the same static field, so all injection points share one object even
        // though no scope is declared.
        return Config.DataSourcesJdbcRuntimeConfig;
    }

    public DataSourcesJdbcRuntimeConfig get(CreationalContext context) {
        // get skips any context and calls create, which costs only a field read.
        return create(context);
    }

    public Set getTypes() {
        return Set.of(DataSourcesJdbcRuntimeConfig.class, Object.class);
    }

    public Class getBeanClass() {
        return DataSourcesJdbcRuntimeConfig.class;
    }
}
