package io.quarkus.agroal.runtime;

import io.agroal.api.AgroalPoolInterceptor;
import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig;
import io.quarkus.datasource.runtime.DataSourcesRuntimeConfig;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.inject.Singleton;
import javax.transaction.TransactionManager;
import javax.transaction.TransactionSynchronizationRegistry;

public class DataSources_Bean implements InjectableBean, Supplier {

    private final Supplier dataSourcesBuildTimeConfigSupplier;
    private final Supplier dataSourcesRuntimeConfigSupplier;
    private final Supplier dataSourcesJdbcBuildTimeConfigSupplier;
    private final Supplier dataSourcesJdbcRuntimeConfigSupplier;
    private final Supplier transactionManagerSupplier;
    private final Supplier transactionSynchronizationRegistrySupplier;
    private final Supplier dataSourceSupportSupplier;

    public DataSources_Bean(Supplier dataSourcesBuildTimeConfigSupplier, Supplier dataSourcesRuntimeConfigSupplier,
            Supplier dataSourcesJdbcBuildTimeConfigSupplier, Supplier dataSourcesJdbcRuntimeConfigSupplier,
            Supplier transactionManagerSupplier, Supplier transactionSynchronizationRegistrySupplier,
            Supplier dataSourceSupportSupplier) {
        this.dataSourcesBuildTimeConfigSupplier = dataSourcesBuildTimeConfigSupplier;
        this.dataSourcesRuntimeConfigSupplier = dataSourcesRuntimeConfigSupplier;
        this.dataSourcesJdbcBuildTimeConfigSupplier = dataSourcesJdbcBuildTimeConfigSupplier;
        this.dataSourcesJdbcRuntimeConfigSupplier = dataSourcesJdbcRuntimeConfigSupplier;
        this.transactionManagerSupplier = transactionManagerSupplier;
        this.transactionSynchronizationRegistrySupplier = transactionSynchronizationRegistrySupplier;
        this.dataSourceSupportSupplier = dataSourceSupportSupplier;
    }

    public String getIdentifier() {
        return "d65868a33e36b4fe7804d415ab1807c8b22893c5";
    }

    public Object get() {
        return this;
    }

    public DataSources create(CreationalContext context) {
        InjectableReferenceProvider provider1 = (InjectableReferenceProvider) dataSourcesBuildTimeConfigSupplier.get();
        DataSourcesBuildTimeConfig dataSourcesBuildTimeConfig = (DataSourcesBuildTimeConfig) provider1.get(CreationalContextImpl.child(provider1, context));
        InjectableReferenceProvider provider2 = (InjectableReferenceProvider) dataSourcesRuntimeConfigSupplier.get();
        DataSourcesRuntimeConfig dataSourcesRuntimeConfig = (DataSourcesRuntimeConfig) provider2.get(CreationalContextImpl.child(provider2, context));
        InjectableReferenceProvider provider3 = (InjectableReferenceProvider) dataSourcesJdbcBuildTimeConfigSupplier.get();
        DataSourcesJdbcBuildTimeConfig dataSourcesJdbcBuildTimeConfig = (DataSourcesJdbcBuildTimeConfig) provider3.get(CreationalContextImpl.child(provider3, context));
        InjectableReferenceProvider provider4 = (InjectableReferenceProvider) dataSourcesJdbcRuntimeConfigSupplier.get();
        DataSourcesJdbcRuntimeConfig dataSourcesJdbcRuntimeConfig = (DataSourcesJdbcRuntimeConfig) provider4.get(CreationalContextImpl.child(provider4, context));
        InjectableReferenceProvider provider5 = (InjectableReferenceProvider) transactionManagerSupplier.get();
        TransactionManager transactionManager = (TransactionManager) provider5.get(CreationalContextImpl.child(provider5, context));
        InjectableReferenceProvider provider6 = (InjectableReferenceProvider) transactionSynchronizationRegistrySupplier.get();
        TransactionSynchronizationRegistry transactionSynchronizationRegistry = (TransactionSynchronizationRegistry) provider6.get(CreationalContextImpl.child(provider6, context));
        InjectableReferenceProvider provider7 = (InjectableReferenceProvider) dataSourceSupportSupplier.get();
        DataSourceSupport dataSourceSupport = (DataSourceSupport) provider7.get(CreationalContextImpl.child(provider7, context));
        return new DataSources(dataSourcesBuildTimeConfig, dataSourcesRuntimeConfig, dataSourcesJdbcBuildTimeConfig,
                dataSourcesJdbcRuntimeConfig, transactionManager, transactionSynchronizationRegistry, dataSourceSupport,
                Arc.container().select(AgroalPoolInterceptor.class, Any.Literal.INSTANCE));
    }

    public DataSources get(CreationalContext context) {
        return (DataSources) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public void destroy(Object instance, CreationalContext context) {
        ((DataSources) instance).stop();
        context.release();
    }

    public Set getTypes() {
        return Set.of(DataSources.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return DataSources.class;
    }
}
