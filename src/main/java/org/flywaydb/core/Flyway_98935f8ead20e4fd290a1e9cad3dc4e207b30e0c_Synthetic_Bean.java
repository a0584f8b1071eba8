/*
 * Supplies a Flyway instance qualified with FlywayDataSource("metadata"), built by a supplier
 * looked up in ArcRecorder.supplierMap. get calls create directly with no scope lookup, so each
 * request asks the supplier again. Whether that returns a shared object depends on the supplier.
 */
package org.flywaydb.core;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.flyway.FlywayDataSource_Shared_AnnotationLiteral;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;

public class Flyway_98935f8ead20e4fd290a1e9cad3dc4e207b30e0c_Synthetic_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "98935f8ead20e4fd290a1e9cad3dc4e207b30e0c";
    }

    public Object get() {
        return this;
    }

    public Flyway create(CreationalContext context) {
        Supplier supplier = ArcRecorder.supplierMap.get("org_flywaydb_core_Flyway_6b406406f21ed6d08780207e20284532f3c4eb23");
        return (Flyway) supplier.get();
    }

    public Flyway get(CreationalContext context) {
        return create(context);
    }

    public Set getTypes() {
        return Set.of(Flyway.class, Object.class);
    }

    public Set getQualifiers() {
        // The "metadata" qualifier value tells this bean apart from other Flyway beans that list
        // the same types.
        return Set.of(Any.Literal.INSTANCE, new FlywayDataSource_Shared_AnnotationLiteral("metadata"));
    }

    public Class getBeanClass() {
        return Flyway.class;
    }
}
