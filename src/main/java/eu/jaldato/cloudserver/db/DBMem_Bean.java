/*
 * Registers DBMem with the CDI container as a singleton bean and builds it by hand, injecting the
 * two slow-query settings into its fields and then running init. Each config supplier is wrapped
 * with its injection-point metadata, so the lookup knows the property name, type and target field.
 */
package eu.jaldato.cloudserver.db;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Reflections;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.CreationException;
import javax.inject.Singleton;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;

public class DBMem_Bean implements InjectableBean, Supplier {

    private final Supplier slowQueryLogSupplier;
    private final Supplier slowQueryLogThresholdSupplier;

    public DBMem_Bean(Supplier slowQueryLogSupplier, Supplier slowQueryLogThresholdSupplier) {
        this.slowQueryLogSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, slowQueryLogSupplier, boolean.class,
                Set.of(new ConfigProperty_Shared_AnnotationLiteral(ConfigProperty.UNCONFIGURED_VALUE, "microserver.slowquerylog")), Set.of(), Reflections.findField(DBMem.class, "slowQueryLog"), -1));
        this.slowQueryLogThresholdSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, slowQueryLogThresholdSupplier, int.class,
                Set.of(new ConfigProperty_Shared_AnnotationLiteral(ConfigProperty.UNCONFIGURED_VALUE, "microserver.slowquerylog.threshold")), Set.of(), Reflections.findField(DBMem.class, "slowQueryLogThreshold"), -1));
    }

    public String getIdentifier() {
        return "a45e58e0758b62db7161112998a90746f6beed61";
    }

    public Object get() {
        return this;
    }

    /**
     * The fields must be set before init, because init passes them to DB.configure. Any failure,
     * including the SQLException from opening the database, is rethrown as CreationException.
     */
    public DBMem create(CreationalContext context) {
        try {
            DBMem instance = new DBMem();
            instance.slowQueryLog = reference(slowQueryLogSupplier, context);
            instance.slowQueryLogThreshold = reference(slowQueryLogThresholdSupplier, context);
            instance.init();
            return instance;
        } catch (Exception e) {
            throw new CreationException(e);
        }
    }

    /**
     * Delegates to the active singleton context, which calls create only for the first request and
     * returns that same instance afterwards.
     */
    public DBMem get(CreationalContext context) {
        return (DBMem) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    /**
     * Injection points of type DBMem or Object resolve to this bean.
     */
    public Set getTypes() {
        return Set.of(DBMem.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return DBMem.class;
    }

    /**
     * Each supplier yields a reference provider; the child creational context ties any dependent
     * objects it creates to this bean's lifecycle.
     */
    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
