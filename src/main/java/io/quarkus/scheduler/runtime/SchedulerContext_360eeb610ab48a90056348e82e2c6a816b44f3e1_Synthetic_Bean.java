/*
 * Acts as the container bean for SchedulerContext, whose instance comes from a supplier looked up
 * in ArcRecorder.supplierMap under a fixed key. get() returns the bean itself, and get(context)
 * calls create each time, with no caching in this class.
 */
package io.quarkus.scheduler.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.runtime.ArcRecorder;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

public class SchedulerContext_360eeb610ab48a90056348e82e2c6a816b44f3e1_Synthetic_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "360eeb610ab48a90056348e82e2c6a816b44f3e1";
    }

    public Object get() {
        return this;
    }

    public SchedulerContext create(CreationalContext context) {
        // If nothing was stored under this key, supplier is null and the next line throws
        // NullPointerException, so the map must be filled before the bean is first requested.
        Supplier supplier = ArcRecorder.supplierMap.get("io_quarkus_scheduler_runtime_SchedulerContext_97d170e1550eee4afc0af065b78cda302a97674c");
        return (SchedulerContext) supplier.get();
    }

    public SchedulerContext get(CreationalContext context) {
        return create(context);
    }

    public Set getTypes() {
        return Set.of(SchedulerContext.class, Object.class);
    }

    public Class getBeanClass() {
        return SchedulerContext.class;
    }
}
