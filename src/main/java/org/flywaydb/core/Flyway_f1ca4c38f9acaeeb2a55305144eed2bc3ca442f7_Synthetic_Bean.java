/*
 * Supplies a Flyway instance qualified with FlywayDataSource("objects"), obtained from the
 * supplier that ArcRecorder.supplierMap holds under a fixed key. get simply calls create, so every
 * lookup goes back to that supplier rather than to a context.
 */
package org.flywaydb.core;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.flyway.FlywayDataSource_Shared_AnnotationLiteral;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;

public class Flyway_f1ca4c38f9acaeeb2a55305144eed2bc3ca442f7_Synthetic_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "f1ca4c38f9acaeeb2a55305144eed2bc3ca442f7";
    }

    public Object get() {
        return this;
    }

    public Flyway create(CreationalContext context) {
        Supplier supplier = ArcRecorder.supplierMap.get("org_flywaydb_core_Flyway_1a73a48313ebb0ec01b6853794606afcc3dc7300");
        return (Flyway) supplier.get();
    }

    public Flyway get(CreationalContext context) {
        return create(context);
    }

    public Set getTypes() {
        return Set.of(Flyway.class, Object.class);
    }

    public Set getQualifiers() {
        // Only the "objects" value separates this bean from the "metadata" Flyway bean, since both
        // list the same types.
        return Set.of(Any.Literal.INSTANCE, new FlywayDataSource_Shared_AnnotationLiteral("objects"));
    }

    public Class getBeanClass() {
        return Flyway.class;
    }
}
