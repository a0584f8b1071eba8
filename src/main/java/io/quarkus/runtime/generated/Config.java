package io.quarkus.runtime.generated;

import io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig.DataSourceJdbcOuterNamedBuildTimeConfig;
import io.quarkus.agroal.runtime.DataSourcesJdbcRuntimeConfig.DataSourceJdbcOuterNamedRuntimeConfig;
import io.quarkus.datasource.runtime.DataSourceBuildTimeConfig;
import io.quarkus.datasource.runtime.DataSourceRuntimeConfig;
import io.quarkus.flyway.runtime.FlywayDataSourceBuildTimeConfig;
import io.quarkus.flyway.runtime.FlywayDataSourceRuntimeConfig;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.vertx.http.runtime.HttpHostConfigSource;
import io.smallrye.config.SmallRyeConfig;

import java.lang.reflect.Method;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;

// The config roots that the recorded steps and synthetic beans read, built from the config at start
public class Config {

    public static io.quarkus.runtime.logging.LogConfig LogConfig;
    public static io.quarkus.runtime.logging.LogBuildTimeConfig LogBuildTimeConfig;
    public static io.quarkus.runtime.LocalesBuildTimeConfig LocalesBuildTimeConfig;
    public static io.quarkus.runtime.LiveReloadConfig LiveReloadConfig_2;
    public static io.quarkus.runtime.ThreadPoolConfig ThreadPoolConfig;
    public static io.quarkus.runtime.shutdown.ShutdownConfig ShutdownConfig;
    public static io.quarkus.vertx.core.runtime.config.VertxConfiguration VertxConfiguration;
    public static io.quarkus.vertx.http.runtime.HttpConfiguration HttpConfiguration_2;
    public static io.quarkus.vertx.http.runtime.HttpBuildTimeConfig HttpBuildTimeConfig;
    public static io.quarkus.undertow.runtime.ServletRuntimeConfig ServletRuntimeConfig_2;
    public static io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig HibernateValidatorBuildTimeConfig;
    public static io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration TransactionManagerConfiguration;
    public static io.quarkus.scheduler.runtime.SchedulerConfig SchedulerConfig;
    public static io.quarkus.scheduler.runtime.SchedulerRuntimeConfig SchedulerRuntimeConfig;
    public static io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig OpenApiRuntimeConfig;
    public static io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig DataSourcesBuildTimeConfig;
    public static io.quarkus.datasource.runtime.DataSourcesRuntimeConfig DataSourcesRuntimeConfig;
    public static io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig DataSourcesJdbcBuildTimeConfig;
    public static io.quarkus.agroal.runtime.DataSourcesJdbcRuntimeConfig DataSourcesJdbcRuntimeConfig;
    public static io.quarkus.flyway.runtime.FlywayBuildTimeConfig FlywayBuildTimeConfig;
    public static io.quarkus.flyway.runtime.FlywayRuntimeConfig FlywayRuntimeConfig;

    public static void readConfig() {
        SmallRyeConfig config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL).withSources(new HttpHostConfigSource(100)).build();
        QuarkusConfigFactory.setConfig(config);
        ConfigProviderResolver.instance().registerConfig(config, Thread.currentThread().getContextClassLoader());
        LogConfig = fill("quarkus.log", new io.quarkus.runtime.logging.LogConfig());
        LogBuildTimeConfig = fill("quarkus.log", new io.quarkus.runtime.logging.LogBuildTimeConfig());
        LocalesBuildTimeConfig = new io.quarkus.runtime.LocalesBuildTimeConfig();
        LocalesBuildTimeConfig.defaultLocale = java.util.Locale.getDefault();
        LocalesBuildTimeConfig.locales = java.util.Set.of(LocalesBuildTimeConfig.defaultLocale);
        LiveReloadConfig_2 = fill("quarkus.live-reload", new io.quarkus.runtime.LiveReloadConfig());
        ThreadPoolConfig = fill("quarkus.thread-pool", new io.quarkus.runtime.ThreadPoolConfig());
        ShutdownConfig = fill("quarkus.shutdown", new io.quarkus.runtime.shutdown.ShutdownConfig());
        VertxConfiguration = fill("quarkus.vertx", new io.quarkus.vertx.core.runtime.config.VertxConfiguration());
        HttpConfiguration_2 = fill("quarkus.http", new io.quarkus.vertx.http.runtime.HttpConfiguration());
        HttpBuildTimeConfig = fill("quarkus.http", new io.quarkus.vertx.http.runtime.HttpBuildTimeConfig());
        ServletRuntimeConfig_2 = fill("quarkus.servlet", new io.quarkus.undertow.runtime.ServletRuntimeConfig());
        HibernateValidatorBuildTimeConfig = fill("quarkus.hibernate-validator", new io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig());
        TransactionManagerConfiguration = fill("quarkus.transaction-manager", new io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration());
        SchedulerConfig = fill("quarkus.scheduler", new io.quarkus.scheduler.runtime.SchedulerConfig());
        SchedulerRuntimeConfig = fill("quarkus.scheduler", new io.quarkus.scheduler.runtime.SchedulerRuntimeConfig());
        OpenApiRuntimeConfig = fill("quarkus.smallrye-openapi", new io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig());
        DataSourcesBuildTimeConfig = new io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig();
        DataSourcesBuildTimeConfig.defaultDataSource = fill("quarkus.datasource", new DataSourceBuildTimeConfig());
        DataSourcesBuildTimeConfig.namedDataSources = new java.util.HashMap<>();
        DataSourcesRuntimeConfig = fill("quarkus.datasource", new io.quarkus.datasource.runtime.DataSourcesRuntimeConfig());
        DataSourcesJdbcBuildTimeConfig = fill("quarkus.datasource", new io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig());
        DataSourcesJdbcRuntimeConfig = fill("quarkus.datasource", new io.quarkus.agroal.runtime.DataSourcesJdbcRuntimeConfig());
        FlywayBuildTimeConfig = fill("quarkus.flyway", new io.quarkus.flyway.runtime.FlywayBuildTimeConfig());
        FlywayRuntimeConfig = fill("quarkus.flyway", new io.quarkus.flyway.runtime.FlywayRuntimeConfig());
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
            Method handleObject = ConfigInstantiator.class.getDeclaredMethod("handleObject", String.class, Object.class, SmallRyeConfig.class);
            handleObject.setAccessible(true);
            handleObject.invoke(null, prefix, root, org.eclipse.microprofile.config.ConfigProvider.getConfig());
            return root;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
