/*
 * Builds a SmallRyeConfig, registers it with QuarkusConfigFactory and the MicroProfile
 * ConfigProviderResolver, then reads it into one static root object per config area. Other code
 * can then read plain fields instead of querying config, as the scheduler config bean does when it
 * returns Config.SchedulerRuntimeConfig. readConfig must run before any of those fields is read.
 * fill binds a single root object to a key prefix through ConfigInstantiator, and readConfig calls
 * it once per area and then once per named data source, for two names.
 */
package io.quarkus.runtime.generated;

import io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig;
import io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig.DataSourceJdbcOuterNamedBuildTimeConfig;
import io.quarkus.agroal.runtime.DataSourcesJdbcRuntimeConfig;
import io.quarkus.agroal.runtime.DataSourcesJdbcRuntimeConfig.DataSourceJdbcOuterNamedRuntimeConfig;
import io.quarkus.datasource.runtime.DataSourceBuildTimeConfig;
import io.quarkus.datasource.runtime.DataSourceRuntimeConfig;
import io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig;
import io.quarkus.datasource.runtime.DataSourcesRuntimeConfig;
import io.quarkus.flyway.runtime.FlywayBuildTimeConfig;
import io.quarkus.flyway.runtime.FlywayDataSourceBuildTimeConfig;
import io.quarkus.flyway.runtime.FlywayDataSourceRuntimeConfig;
import io.quarkus.flyway.runtime.FlywayRuntimeConfig;
import io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig;
import io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.LocalesBuildTimeConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.scheduler.runtime.SchedulerConfig;
import io.quarkus.scheduler.runtime.SchedulerRuntimeConfig;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;
import io.quarkus.undertow.runtime.ServletRuntimeConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.HttpHostConfigSource;
import io.smallrye.config.SmallRyeConfig;

import java.lang.reflect.Method;

import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.config.spi.ConfigProviderResolver;

// The config roots that the recorded steps and synthetic beans read, built from the config at start
public class Config {

    /**
     * Public, static and mutable, with no initial value: each field is null until readConfig
     * assigns it, and a second readConfig call replaces every one with a newly read object. Some
     * prefixes feed two roots; for example, quarkus.log fills both LogConfig and
     * LogBuildTimeConfig.
     */
    public static LogConfig LogConfig;
    public static LogBuildTimeConfig LogBuildTimeConfig;
    public static LocalesBuildTimeConfig LocalesBuildTimeConfig;
    public static LiveReloadConfig LiveReloadConfig_2;
    public static ThreadPoolConfig ThreadPoolConfig;
    public static ShutdownConfig ShutdownConfig;
    public static VertxConfiguration VertxConfiguration;
    public static HttpConfiguration HttpConfiguration_2;
    public static HttpBuildTimeConfig HttpBuildTimeConfig;
    public static ServletRuntimeConfig ServletRuntimeConfig_2;
    public static HibernateValidatorBuildTimeConfig HibernateValidatorBuildTimeConfig;
    public static TransactionManagerConfiguration TransactionManagerConfiguration;
    public static SchedulerConfig SchedulerConfig;
    public static SchedulerRuntimeConfig SchedulerRuntimeConfig;
    public static OpenApiRuntimeConfig OpenApiRuntimeConfig;
    public static DataSourcesBuildTimeConfig DataSourcesBuildTimeConfig;
    public static DataSourcesRuntimeConfig DataSourcesRuntimeConfig;
    public static DataSourcesJdbcBuildTimeConfig DataSourcesJdbcBuildTimeConfig;
    public static DataSourcesJdbcRuntimeConfig DataSourcesJdbcRuntimeConfig;
    public static FlywayBuildTimeConfig FlywayBuildTimeConfig;
    public static FlywayRuntimeConfig FlywayRuntimeConfig;

    /**
     * Order matters. The config is built and registered first because fill reads it back through
     * ConfigProvider.getConfig() rather than taking it as an argument. The named data source
     * entries come last because they are put into maps held by roots assigned earlier in this
     * method.
     */
    public static void readConfig() {
        SmallRyeConfig config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL).withSources(new HttpHostConfigSource(100)).build();
        QuarkusConfigFactory.setConfig(config);
        // Registered for the current thread's context class loader, which is the loader that
        // ConfigProvider.getConfig() in fill resolves against when readConfig runs on this thread.
        ConfigProviderResolver.instance().registerConfig(config, Thread.currentThread().getContextClassLoader());
        LogConfig = fill("quarkus.log", new LogConfig());
        LogBuildTimeConfig = fill("quarkus.log", new LogBuildTimeConfig());
        // Locales are not read from config. The default is the JVM default locale, and the
        // supported set is an immutable set holding only that locale; for example, a default of
        // en_US gives {en_US}.
        LocalesBuildTimeConfig = new LocalesBuildTimeConfig();
        LocalesBuildTimeConfig.defaultLocale = java.util.Locale.getDefault();
        LocalesBuildTimeConfig.locales = java.util.Set.of(LocalesBuildTimeConfig.defaultLocale);
        LiveReloadConfig_2 = fill("quarkus.live-reload", new LiveReloadConfig());
        ThreadPoolConfig = fill("quarkus.thread-pool", new ThreadPoolConfig());
        ShutdownConfig = fill("quarkus.shutdown", new ShutdownConfig());
        VertxConfiguration = fill("quarkus.vertx", new VertxConfiguration());
        HttpConfiguration_2 = fill("quarkus.http", new HttpConfiguration());
        HttpBuildTimeConfig = fill("quarkus.http", new HttpBuildTimeConfig());
        ServletRuntimeConfig_2 = fill("quarkus.servlet", new ServletRuntimeConfig());
        HibernateValidatorBuildTimeConfig = fill("quarkus.hibernate-validator", new HibernateValidatorBuildTimeConfig());
        TransactionManagerConfiguration = fill("quarkus.transaction-manager", new TransactionManagerConfiguration());
        SchedulerConfig = fill("quarkus.scheduler", new SchedulerConfig());
        SchedulerRuntimeConfig = fill("quarkus.scheduler", new SchedulerRuntimeConfig());
        OpenApiRuntimeConfig = fill("quarkus.smallrye-openapi", new OpenApiRuntimeConfig());
        // Built by hand rather than through fill. Only its default entry is bound, to
        // quarkus.datasource, and its named map starts as an empty HashMap that the loop below
        // fills.
        DataSourcesBuildTimeConfig = new DataSourcesBuildTimeConfig();
        DataSourcesBuildTimeConfig.defaultDataSource = fill("quarkus.datasource", new DataSourceBuildTimeConfig());
        DataSourcesBuildTimeConfig.namedDataSources = new java.util.HashMap<>();
        // These roots and both Flyway roots go through fill, so their namedDataSources maps must
        // be non-null afterwards, or the put calls in the loop throw NullPointerException.
        DataSourcesRuntimeConfig = fill("quarkus.datasource", new DataSourcesRuntimeConfig());
        DataSourcesJdbcBuildTimeConfig = fill("quarkus.datasource", new DataSourcesJdbcBuildTimeConfig());
        DataSourcesJdbcRuntimeConfig = fill("quarkus.datasource", new DataSourcesJdbcRuntimeConfig());
        FlywayBuildTimeConfig = fill("quarkus.flyway", new FlywayBuildTimeConfig());
        FlywayRuntimeConfig = fill("quarkus.flyway", new FlywayRuntimeConfig());
        // For each name, six maps gain one entry under the bare name. For "metadata", the data
        // source roots use the prefix quarkus.datasource.metadata and the Flyway roots use
        // quarkus.flyway.metadata.
        for (String name : new String[] { "metadata", "objects" }) {
            String prefix = "quarkus.datasource." + name;
            DataSourcesBuildTimeConfig.namedDataSources.put(name, fill(prefix, new DataSourceBuildTimeConfig()));
            DataSourcesRuntimeConfig.namedDataSources.put(name, fill(prefix, new DataSourceRuntimeConfig()));
            DataSourcesJdbcBuildTimeConfig.namedDataSources.put(name, fill(prefix, new DataSourceJdbcOuterNamedBuildTimeConfig()));
            DataSourcesJdbcRuntimeConfig.namedDataSources.put(name, fill(prefix, new DataSourceJdbcOuterNamedRuntimeConfig()));
            FlywayBuildTimeConfig.namedDataSources.put(name, fill("quarkus.flyway." + name, new FlywayDataSourceBuildTimeConfig()));
            FlywayRuntimeConfig.namedDataSources.put(name, fill("quarkus.flyway." + name, new FlywayDataSourceRuntimeConfig()));
        }
    }

    // ConfigInstantiator.handleObject(Object) guesses the prefix from the class name, so its prefixed form is called
    private static <T> T fill(String prefix, T root) {
        try {
            // The three-argument form takes the prefix, the object whose fields are set in place,
            // and the config to read from; it is looked up and made accessible again on each call.
            Method handleObject = ConfigInstantiator.class.getDeclaredMethod("handleObject", String.class, Object.class, SmallRyeConfig.class);
            handleObject.setAccessible(true);
            // Static method, so the receiver is null. The root is changed in place and then
            // returned, so callers can create, fill and assign it in one expression.
            handleObject.invoke(null, prefix, root, ConfigProvider.getConfig());
            return root;
        } catch (ReflectiveOperationException e) {
            // InvocationTargetException is also a ReflectiveOperationException, so an exception
            // thrown inside handleObject surfaces here too, wrapped in IllegalStateException. It
            // aborts readConfig, leaving the fields not yet reached unassigned or holding the
            // values of an earlier call.
            throw new IllegalStateException(e);
        }
    }
}
