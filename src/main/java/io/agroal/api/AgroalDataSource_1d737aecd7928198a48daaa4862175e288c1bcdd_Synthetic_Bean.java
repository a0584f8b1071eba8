/*
 * Exposes an AgroalDataSource qualified with the DataSource name "metadata" as a singleton bean,
 * injectable both as AgroalDataSource and as javax.sql.DataSource. The instance is not built here:
 * create fetches a supplier stored in ArcRecorder.supplierMap under a fixed key and returns what
 * it supplies. get goes through the Singleton context, so create runs only when that context holds
 * no instance yet.
 */
package io.agroal.api;

import io.quarkus.agroal.DataSource.DataSourceLiteral;
import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.inject.Singleton;
import javax.sql.DataSource;

public class AgroalDataSource_1d737aecd7928198a48daaa4862175e288c1bcdd_Synthetic_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "1d737aecd7928198a48daaa4862175e288c1bcdd";
    }

    public Object get() {
        return this;
    }

    public AgroalDataSource create(CreationalContext context) {
        // The recorder must have stored a supplier under this exact key before the first lookup;
        // create does no null check.
        Supplier supplier = ArcRecorder.supplierMap.get("io_agroal_api_AgroalDataSource_d0be1be8f1ccfba3dce440740ae11c2bc68818e5");
        return (AgroalDataSource) supplier.get();
    }

    public AgroalDataSource get(CreationalContext context) {
        return (AgroalDataSource) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(AgroalDataSource.class, DataSource.class, Object.class);
    }

    public Set getQualifiers() {
        // The "metadata" name separates this data source from the "objects" one, so an injection
        // point needs the matching DataSource qualifier.
        return Set.of(Any.Literal.INSTANCE, new DataSourceLiteral("metadata"));
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return AgroalDataSource.class;
    }
}
