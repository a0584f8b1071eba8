/*
 * Describes the application-scoped DBMetadata bean to the ArC dependency-injection container:
 * which types it is served as, how a new instance is built, and which object callers receive. The
 * constructor turns the suppliers it is given into providers and stores the set of bean types.
 * Three of those providers are bound to the exact fields they fill. create builds a real
 * DBMetadata and fills its Flyway, TaskService and two slow-query-log settings through those
 * providers. get hands out one lazily built DBMetadata_ClientProxy, which looks the real instance
 * up in the application context on each call.
 */
package eu.jaldato.cloudserver.db;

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

public class DBMetadata_Bean implements InjectableBean, Supplier {
    private final Set types;
    /**
     * Cached client proxy returned by get; volatile so a proxy stored by one thread is seen fully
     * built by other threads.
     */
    private volatile DBMetadata_ClientProxy proxy;
    /**
     * Each provider field holds a supplier of an InjectableReferenceProvider; create calls get on
     * it once per instance and then asks that provider for the value.
     */
    private final Supplier flywayProvider;
    private final Supplier taskServiceProvider;
    private final Supplier slowQueryLogProvider;
    private final Supplier slowQueryLogThresholdProvider;

    /**
     * Reads the volatile field once into a local, builds the proxy only while it is still null,
     * and stores it so later calls reuse it.
     */
    private DBMetadata_ClientProxy proxy() {
        DBMetadata_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new DBMetadata_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    /**
     * The Flyway and the two config-value suppliers are wrapped here in
     * CurrentInjectionPointProvider, so the value resolved knows which field and qualifiers asked
     * for it; the TaskService supplier is not wrapped.
     */
    public DBMetadata_Bean(Supplier flywayValueSupplier,
                           Supplier taskServiceProvider,
                           Supplier slowQueryLogValueSupplier,
                           Supplier slowQueryLogThresholdValueSupplier) {
        try {
            // Every Class.forName below uses this loader, so the bean types and Flyway resolve
            // through the loader of the thread building the bean.
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // Initialize injection point providers
            Annotation qualifier1 = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "microserver.slowquerylog");
            // qualifiers holds only the ConfigProperty for microserver.slowquerylog, the set the
            // value is resolved by; injectQualifiers repeats it with @Inject added, matching all
            // the annotations on the field.
            Set qualifiers;
            qualifiers = new HashSet();
            qualifiers.add(qualifier1);
            Set injectQualifiers;
            injectQualifiers = new HashSet();
            Annotation qualifier3 = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "microserver.slowquerylog");
            injectQualifiers.add(qualifier3);
            Annotation qualifier2 = InjectLiteral.INSTANCE;
            injectQualifiers.add(qualifier2);
            // Looked up on DB because slowQueryLog and slowQueryLogThreshold are declared on that
            // supertype, as the error messages in create also show.
            Field field = Reflections.findField(DB.class, "slowQueryLog");
            Type type = boolean.class;
            InjectableReferenceProvider provider = new CurrentInjectionPointProvider(this, slowQueryLogValueSupplier, type, qualifiers, injectQualifiers, field, -1);
            // FixedValueSupplier returns this same provider on every get, so every instance create
            // builds uses it.
            this.slowQueryLogProvider = new FixedValueSupplier(provider);
            // The threshold setting follows the same steps, with key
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
            this.slowQueryLogThresholdProvider = new FixedValueSupplier(provider1);
            // The data source name metadata selects which Flyway instance is injected;
            // DBObjects_Bean asks for objects instead.
            Annotation qualifier11 = new FlywayDataSource_Shared_AnnotationLiteral("metadata");
            Set qualifiers2;
            qualifiers2 = new HashSet();
            qualifiers2.add(qualifier11);
            Set injectQualifiers2;
            injectQualifiers2 = new HashSet();
            Annotation qualifier13 = new FlywayDataSource_Shared_AnnotationLiteral("metadata");
            injectQualifiers2.add(qualifier13);
            Annotation qualifier12 = InjectLiteral.INSTANCE;
            injectQualifiers2.add(qualifier12);
            Field field2 = Reflections.findField(DBMetadata.class, "flyway");
            Type type2 = Class.forName("org.flywaydb.core.Flyway", true, classLoader);
            InjectableReferenceProvider provider2 = new CurrentInjectionPointProvider(this, flywayValueSupplier, type2, qualifiers2, injectQualifiers2, field2, -1);
            this.flywayProvider = new FixedValueSupplier(provider2);
            // Stored as given, so create uses the TaskService provider directly.
            this.taskServiceProvider = taskServiceProvider;
            // Initialize types
            HashSet types = new HashSet();
            // DBMetadata is offered for injection as DB, DBMetadata and Object; the set is made
            // unmodifiable because getTypes hands it out directly.
            types.add(Class.forName("eu.jaldato.cloudserver.db.DB", true, classLoader));
            types.add(Class.forName("eu.jaldato.cloudserver.db.DBMetadata", true, classLoader));
            types.add(Class.forName("java.lang.Object", true, classLoader));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable throwable) {
            // Any failure, checked or not, such as a class missing for Class.forName, leaves the
            // constructor as the original throwable.
            throw rethrow(throwable);
        }
    }

    public String getIdentifier() {
        // Fixed string identifying this bean; equals compares beans by it alone.
        return "1d8345bee581191b62c271b2293d6d427f237996";
    }

    @Override
    public Object get() {
        // As a Supplier the bean yields itself.
        return this;
    }

    /**
     * Builds a fresh, unproxied DBMetadata; this is the instance the application context holds and
     * the client proxy forwards to.
     */
    public DBMetadata create(CreationalContext creationalContext) {
        try {
            // Instantiate the bean and inject its members
            DBMetadata instance = new DBMetadata();
            try {
                // Fields are filled in the order Flyway, TaskService, slowQueryLog, threshold. A
                // failure leaves create at that field, so later fields stay unset and no instance
                // is returned. Each provider gets a child of the caller's creational context, so
                // objects it creates are tracked under this bean.
                InjectableReferenceProvider provider = (InjectableReferenceProvider) flywayProvider.get();
                CreationalContextImpl ctx = CreationalContextImpl.child(provider, creationalContext);
                instance.flyway = ((Flyway) provider.get(ctx));
            } catch (RuntimeException e) {
                // Wraps the failure with a message naming the field and its type, keeping the
                // cause.
                throw new RuntimeException("Error injecting org.flywaydb.core.Flyway eu.jaldato.cloudserver.db.DBMetadata.flyway", e);
            }
            try {
                InjectableReferenceProvider provider1 = (InjectableReferenceProvider) taskServiceProvider.get();
                CreationalContextImpl ctx1 = CreationalContextImpl.child(provider1, creationalContext);
                instance.taskService = ((TaskService) provider1.get(ctx1));
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting eu.jaldato.cloudserver.service.TaskService eu.jaldato.cloudserver.db.DBMetadata.taskService", e);
            }
            try {
                InjectableReferenceProvider provider2 = (InjectableReferenceProvider) slowQueryLogProvider.get();
                CreationalContextImpl ctx2 = CreationalContextImpl.child(provider2, creationalContext);
                // The cast unboxes the provided value; a null would throw NullPointerException
                // here, which is caught and reported as a failure injecting slowQueryLog.
                instance.slowQueryLog = ((boolean) provider2.get(ctx2));
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting boolean eu.jaldato.cloudserver.db.DB.slowQueryLog", e);
            }
            try {
                InjectableReferenceProvider provider3 = (InjectableReferenceProvider) slowQueryLogThresholdProvider.get();
                CreationalContextImpl ctx3 = CreationalContextImpl.child(provider3, creationalContext);
                // The int cast unboxes the same way, so a missing value shows up as an injection
                // error for slowQueryLogThreshold.
                instance.slowQueryLogThreshold = ((int) provider3.get(ctx3));
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting int eu.jaldato.cloudserver.db.DB.slowQueryLogThreshold", e);
            }
            return instance;
        } catch (Throwable throwable) {
            // Checked exceptions leave unwrapped; RuntimeExceptions from the steps above already
            // carry a message naming the field.
            throw rethrow(throwable);
        }
    }

    public DBMetadata get(CreationalContext creationalContext) {
        // Ignores the creational context and returns the shared proxy rather than a new instance;
        // the proxy finds the real instance when one of its methods is called.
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
            // Any InjectableBean with the same identifier counts as equal, whatever its class.
            return "1d8345bee581191b62c271b2293d6d427f237996".equals(((InjectableBean)obj).getIdentifier());
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Constant, so beans that are equal by identifier share one hash code.
        return -533594020;
    }

    public Class getBeanClass() {
        return DBMetadata.class;
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        // The cast is unchecked and erased, so the throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(x), so the compiler
        // sees that path end.
        throw (T) x;
    }
}
