/*
 * Registers DataSources as a singleton bean built from seven injected dependencies plus a lookup
 * handle for every AgroalPoolInterceptor bean. The container calls get, which asks the Singleton
 * context for the shared instance; that context calls create on first use. create resolves each
 * supplier through reference in constructor order. When the instance is destroyed, destroy stops
 * it first and then releases the creational context that owns the dependencies obtained during
 * create. The seven suppliers are stored in the constructor and unwrapped only inside create.
 */
package io.quarkus.agroal.runtime;

import io.agroal.api.AgroalPoolInterceptor;
import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.inject.Singleton;
public class DataSources_Bean implements InjectableBean, Supplier {

    /**
     * Each supplier yields an InjectableReferenceProvider; the order of these fields matches the
     * order of the DataSources constructor arguments in create.
     */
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
        // Arguments are passed in the order the DataSources constructor expects: build-time
        // config, runtime config, JDBC build-time config, JDBC runtime config, transaction
        // manager, synchronization registry and DataSourceSupport. The last argument is not a
        // resolved list. It is a select over AgroalPoolInterceptor with the Any qualifier, so
        // interceptors with any qualifier are included.
        return new DataSources(reference(dataSourcesBuildTimeConfigSupplier, context), reference(dataSourcesRuntimeConfigSupplier, context),
                reference(dataSourcesJdbcBuildTimeConfigSupplier, context), reference(dataSourcesJdbcRuntimeConfigSupplier, context),
                reference(transactionManagerSupplier, context), reference(transactionSynchronizationRegistrySupplier, context),
                reference(dataSourceSupportSupplier, context), Arc.container().select(AgroalPoolInterceptor.class, Any.Literal.INSTANCE));
    }

    public DataSources get(CreationalContext context) {
        // The passed context is ignored; a fresh CreationalContextImpl for this bean is handed to
        // the Singleton context, which returns the held instance or runs create once.
        return (DataSources) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    /**
     * stop runs before context.release, so the data sources are shut down while the dependents
     * obtained through the child contexts have not yet been released.
     */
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

    /**
     * The dependency is fetched with a child of the caller's context, so releasing that context in
     * destroy also releases the dependency. The cast to T is unchecked; a supplier of the wrong
     * type fails with ClassCastException in create.
     */
    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
