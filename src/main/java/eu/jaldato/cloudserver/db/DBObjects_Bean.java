/*
 * Registers DBObjects with the ArC container as an application-scoped bean that can be injected as
 * DB, DBObjects or Object. The constructor prepares one provider per injected field. The
 * DAOManager and TaskService suppliers are kept as given, while the two slow-query-log config
 * values and the Flyway of the objects data source are wrapped so each knows the field it fills.
 * create builds a plain DBObjects and fills five fields in a fixed order. get returns a cached
 * DBObjects_ClientProxy, built on first use, which finds the real instance in the application
 * context; beans compare equal by identifier string alone.
 */
package eu.jaldato.cloudserver.db;

import eu.jaldato.cloudserver.dao.DAOManager;
import eu.jaldato.cloudserver.service.TaskService;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.flyway.FlywayDataSource_Shared_AnnotationLiteral;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.literal.InjectLiteral;

import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;
import org.flywaydb.core.Flyway;

public class DBObjects_Bean implements InjectableBean, Supplier {
    private final Set types;
    /**
     * Proxy built on the first get and then reused; volatile so other threads see it once it is
     * stored.
     */
    private volatile DBObjects_ClientProxy proxy;
    /**
     * daoManagerProvider and taskServiceProvider are the suppliers passed in; the other three wrap
     * injection-point-aware providers built in the constructor.
     */
    private final Supplier daoManagerProvider;
    private final Supplier flywayProvider;
    private final Supplier slowQueryLogProvider;
    private final Supplier taskServiceProvider;
    private final Supplier slowQueryLogThresholdProvider;

    /**
     * Reads the volatile field once into a local; only while it is still null is a proxy built and
     * stored.
     */
    private DBObjects_ClientProxy proxy() {
        DBObjects_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new DBObjects_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    /**
     * The five suppliers are matched by position to DAOManager, Flyway, TaskService, slowQueryLog
     * and slowQueryLogThreshold, so callers must pass them in this order.
     */
    public DBObjects_Bean(Supplier daoManagerProvider, Supplier flywayValueSupplier,
                          Supplier taskServiceProvider, Supplier slowQueryLogValueSupplier,
                          Supplier slowQueryLogThresholdValueSupplier) {
        try {
            // Every Class.forName below resolves through this context class loader.
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // Initialize injection point providers
            this.daoManagerProvider = daoManagerProvider;
            // The ConfigProperty literal names the key microserver.slowquerylog. On its own it
            // forms the resolution qualifier set; joined with @Inject it forms the set of
            // annotations found on the field.
            Annotation qualifier1 = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "microserver.slowquerylog");
            Set qualifiers;
            qualifiers = new HashSet();
            qualifiers.add(qualifier1);
            Set injectQualifiers;
            injectQualifiers = new HashSet();
            Annotation qualifier3 = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "microserver.slowquerylog");
            injectQualifiers.add(qualifier3);
            Annotation qualifier2 = InjectLiteral.INSTANCE;
            injectQualifiers.add(qualifier2);
            // Both config fields are read from DB, where they are declared, so DBObjects and
            // DBMetadata bind the same two fields.
            Field field = Reflections.findField(DB.class, "slowQueryLog");
            Type type = boolean.class;
            InjectableReferenceProvider provider = new CurrentInjectionPointProvider(this, slowQueryLogValueSupplier, type, qualifiers, injectQualifiers, field, -1);
            // Wrapped once, so create gets this same provider for every instance.
            slowQueryLogProvider = new FixedValueSupplier(provider);
            // The threshold setting follows the same pattern, with key
            // microserver.slowquerylog.threshold and type int.
            Annotation qualifier5 = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "microserver.slowquerylog.threshold");
            Set qualifiers1;
            qualifiers1 = new HashSet();
            qualifiers1.add(qualifier5);
            Set injectQualifiers1;
            injectQualifiers1 = new HashSet();
            Annotation qualifier7 = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "microserver.slowquerylog.threshold");
            injectQualifiers1.add(qualifier7);
            Annotation qualifier6 = InjectLiteral.INSTANCE;
            injectQualifiers1.add(qualifier6);
            Field field1 = Reflections.findField(DB.class, "slowQueryLogThreshold");
            Type type1 = int.class;
            InjectableReferenceProvider provider1 = new CurrentInjectionPointProvider(this, slowQueryLogThresholdValueSupplier, type1, qualifiers1, injectQualifiers1, field1, -1);
            slowQueryLogThresholdProvider = new FixedValueSupplier(provider1);
            // The qualifier objects picks the Flyway configured for the objects data source, where
            // DBMetadata_Bean asks for metadata.
            Annotation qualifier12 = new FlywayDataSource_Shared_AnnotationLiteral("objects");
            Set qualifiers2;
            qualifiers2 = new HashSet();
            qualifiers2.add(qualifier12);
            Set injectQualifiers2;
            injectQualifiers2 = new HashSet();
            Annotation qualifier14 = new FlywayDataSource_Shared_AnnotationLiteral("objects");
            injectQualifiers2.add(qualifier14);
            Annotation qualifier13 = InjectLiteral.INSTANCE;
            injectQualifiers2.add(qualifier13);
            Field field2 = Reflections.findField(DBObjects.class, "flyway");
            // Loaded by name; a ClassNotFoundException here leaves the constructor unwrapped
            // through rethrow.
            Type type2 = Class.forName("org.flywaydb.core.Flyway", true, classLoader);
            InjectableReferenceProvider provider2 = new CurrentInjectionPointProvider(this, flywayValueSupplier, type2, qualifiers2, injectQualifiers2, field2, -1);
            flywayProvider = new FixedValueSupplier(provider2);
            // Kept without an injection-point wrapper, like the DAOManager supplier.
            this.taskServiceProvider = taskServiceProvider;
            // Initialize types
            HashSet types = new HashSet();
            // Bean types DB, DBObjects and Object, made unmodifiable before getTypes exposes them.
            types.add(Class.forName("eu.jaldato.cloudserver.db.DB", true, classLoader));
            types.add(Class.forName("eu.jaldato.cloudserver.db.DBObjects", true, classLoader));
            types.add(Class.forName("java.lang.Object", true, classLoader));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable throwable) {
            // Rethrows the original throwable, checked or not, without wrapping.
            throw rethrow(throwable);
        }
    }

    public String getIdentifier() {
        // Fixed string by which equals identifies this bean.
        return "4aff407958c384528ad969dfa70647c2320948f2";
    }

    public Object get() {
        // As a Supplier the bean yields itself.
        return this;
    }

    /**
     * Returns an unproxied DBObjects with all five fields set; the application context holds this
     * object and the proxy forwards to it.
     */
    public DBObjects create(CreationalContext creationalContext) {
        try {
            // Instantiate the bean and inject its members
            DBObjects instance = new DBObjects();
            try {
                // DAOManager is injected first. If it fails, Flyway, TaskService and the config
                // fields are never set, because the exception leaves create.
                InjectableReferenceProvider provider = (InjectableReferenceProvider) daoManagerProvider.get();
                // The child creational context ties anything the provider creates to this bean's
                // creational context.
                CreationalContextImpl ctx = CreationalContextImpl.child(provider, creationalContext);
                instance.daoManager = ((DAOManager) provider.get(ctx));
            } catch (RuntimeException e) {
                // The message names the field and its type, and the original exception is kept as
                // the cause.
                throw new RuntimeException("Error injecting eu.jaldato.cloudserver.dao.DAOManager eu.jaldato.cloudserver.db.DBObjects.daoManager", e);
            }
            try {
                InjectableReferenceProvider provider1 = (InjectableReferenceProvider) flywayProvider.get();
                CreationalContextImpl ctx1 = CreationalContextImpl.child(provider1, creationalContext);
                instance.flyway = ((Flyway) provider1.get(ctx1));
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting org.flywaydb.core.Flyway eu.jaldato.cloudserver.db.DBObjects.flyway", e);
            }
            try {
                InjectableReferenceProvider provider2 = (InjectableReferenceProvider) taskServiceProvider.get();
                CreationalContextImpl ctx2 = CreationalContextImpl.child(provider2, creationalContext);
                instance.taskService = ((TaskService) provider2.get(ctx2));
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting eu.jaldato.cloudserver.service.TaskService eu.jaldato.cloudserver.db.DBObjects.taskService", e);
            }
            try {
                InjectableReferenceProvider provider3 = (InjectableReferenceProvider) slowQueryLogProvider.get();
                CreationalContextImpl ctx3 = CreationalContextImpl.child(provider3, creationalContext);
                // The cast unboxes, so a null value throws NullPointerException, which is reported
                // as a failure injecting slowQueryLog.
                instance.slowQueryLog = ((boolean) provider3.get(ctx3));
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting boolean eu.jaldato.cloudserver.db.DB.slowQueryLog", e);
            }
            try {
                InjectableReferenceProvider provider4 = (InjectableReferenceProvider) slowQueryLogThresholdProvider.get();
                CreationalContextImpl ctx4 = CreationalContextImpl.child(provider4, creationalContext);
                // The same unboxing applies to the int threshold.
                instance.slowQueryLogThreshold = ((int) provider4.get(ctx4));
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting int eu.jaldato.cloudserver.db.DB.slowQueryLogThreshold", e);
            }
            return instance;
        } catch (Throwable throwable) {
            // Checked exceptions leave unwrapped; RuntimeExceptions already carry the field
            // message added above.
            throw rethrow(throwable);
        }
    }

    public DBObjects get(CreationalContext creationalContext) {
        // Returns the shared proxy, not a new instance; the creational context is not used.
        return proxy();
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getScope() {
        // One real instance per application context, reached through the proxy.
        return ApplicationScoped.class;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof InjectableBean) {
            // Any InjectableBean reporting the same identifier is equal, whatever its class.
            return "4aff407958c384528ad969dfa70647c2320948f2".equals(((InjectableBean)obj).getIdentifier());
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Constant hash code, consistent with equals comparing only the identifier.
        return 1032643360;
    }

    public Class getBeanClass() {
        return DBObjects.class;
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        // The erased cast lets a checked throwable pass out undeclared; the RuntimeException
        // return type exists only so callers can write throw rethrow(x).
        throw (T) x;
    }
}
