/*
 * Exposes DataSourceSupport as a bean whose value comes from a supplier stored in
 * ArcRecorder.supplierMap. No scope is declared, and get calls create directly.
 */
package io.quarkus.agroal.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.runtime.ArcRecorder;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

public class DataSourceSupport_3449be42e1180a2e7cb1cb54b5217fa1fb279532_Synthetic_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "3449be42e1180a2e7cb1cb54b5217fa1fb279532";
    }

    public Object get() {
        return this;
    }

    public DataSourceSupport create(CreationalContext context) {
        // The recorder must have stored this key before the first lookup; create does no null
        // check.
        Supplier supplier = ArcRecorder.supplierMap.get("io_quarkus_agroal_runtime_DataSourceSupport_97d170e1550eee4afc0af065b78cda302a97674c");
        return (DataSourceSupport) supplier.get();
    }

    public DataSourceSupport get(CreationalContext context) {
        // No context caches the result, so every lookup fetches the supplier from the map again
        // and returns whatever it yields at that moment.
        return create(context);
    }

    public Set getTypes() {
        return Set.of(DataSourceSupport.class, Object.class);
    }

    public Class getBeanClass() {
        return DataSourceSupport.class;
    }
}
