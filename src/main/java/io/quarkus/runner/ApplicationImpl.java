/*
 * Boots the application in two phases that share one static StartupContext. The static initializer
 * reads the configuration, sets up logging, stores the data-source supplier and runs the
 * static-init steps once per class load. doStart runs the runtime steps, configures Narayana,
 * starts the HTTP server and logs the address it listens on. Steps pass values to each other
 * through the context under string keys, so a step that reads a key must come after the one that
 * writes it. doStop closes that same context.
 */
package io.quarkus.runner;

import com.arjuna.common.util.propertyservice.PropertiesFactory;

import io.quarkus.agroal.runtime.AgroalRecorder;
import io.quarkus.agroal.runtime.DataSourceSupport;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.deployment.steps.*;
import io.quarkus.narayana.jta.runtime.NarayanaJtaRecorder;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.BlockingOperationRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LoggingSetupRecorder;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.function.Supplier;

import org.jboss.logging.Logger;

// The application Quarkus loads by name: the recorded start-up steps in Quarkus 2.0.3's order, and the recorder calls no step records
public class ApplicationImpl extends Application {

    /**
     * Assigned in the static block only after logging has been initialized, so it must not be used
     * by code that runs earlier.
     */
    static final Logger LOG;
    /**
     * The initializer runs before the static block because it appears first in the class, and the
     * block depends on the context already existing.
     */
    static final StartupContext STARTUP_CONTEXT = new StartupContext();

    static {
        // Runs first because logging and every later call read fields of Config.
        Config.readConfig();
        // Logging is initialized before LOG is created and before any step runs. The three empty
        // lists and the empty optional pass nothing extra to the setup.
        new LoggingSetupRecorder().initializeLogging(Config.LogConfig, Config.LogBuildTimeConfig, List.of(), List.of(), List.of(),
                new RuntimeValue<>(Optional.empty()));
        LOG = Logger.getLogger("io.quarkus.application");
        StartupContext context = STARTUP_CONTEXT;
        // Declares two named data sources, metadata and objects, both of kind h2 with
        // org.h2.Driver. The boolean flags are passed through as given.
        DataSourceSupport dataSources = new DataSourceSupport(false, false, Map.of(
                "metadata", new DataSourceSupport.Entry("metadata", "h2", "org.h2.Driver", false),
                "objects", new DataSourceSupport.Entry("objects", "h2", "org.h2.Driver", false)));
        // Stored under proxykey19 before any step runs, so a step that reads this key, in either
        // phase, finds the supplier.
        context.putValue("proxykey19", new AgroalRecorder().dataSourceSupportSupplier(dataSources));
        // The static-init steps run in this fixed order, each receiving the shared context and
        // reading or writing its keys.
        new HibernateValidatorProcessor$registerAdditionalBeans1546186032().deploy(context);
        new SmallRyeContextPropagationProcessor$buildStatic_850855720().deploy(context);
        new JacksonProcessor$pushConfigurationBean290634148().deploy(context);
        new FlywayProcessor$build373386523().deploy(context);
        new UndertowBuildStep$servletContextBean_1962634234().deploy(context);
        new HibernateValidatorProcessor$build539888978().deploy(context);
        // Static synthetic-bean initialization must come before resource generation and the final
        // servlet build step below.
        new SyntheticBeansProcessor$initStatic1190120725().deploy(context);
        new ArcProcessor$generateResources_1025303321().deploy(context);
        new UndertowBuildStep$build_649634386().deploy(context);
    }

    public ApplicationImpl() {
        super(false);
    }

    @Override
    protected void doStart(String[] args) {
        // The same static context as in the static initializer, so values stored there are visible
        // here.
        StartupContext context = STARTUP_CONTEXT;
        // The shutdown context is stored under the ShutdownContext class name. It is passed below
        // to Narayana, to ArC lifecycle handling and to the server start.
        ShutdownContext shutdown = (ShutdownContext) context.getValue(ShutdownContext.class.getName());
        // The arguments are stored before any runtime step runs, so every step can read them.
        context.setCommandLineArguments(args);
        new VertxCoreProcessor$createVertxThreadFactory_1222111958().deploy(context);
        // before the data sources touch the transaction manager
        NarayanaJtaRecorder narayana = new NarayanaJtaRecorder();
        // Narayana gets the shutdown context fetched above.
        narayana.handleShutdown(shutdown);
        narayana.setDefaultProperties(PropertiesFactory.getDefaultProperties());
        narayana.disableTransactionStatusManager();
        narayana.setNodeName(Config.TransactionManagerConfiguration);
        narayana.setDefaultTimeout(Config.TransactionManagerConfiguration);
        narayana.setConfig(Config.TransactionManagerConfiguration);
        // Data source beans are produced only after all six Narayana calls above.
        new AgroalProcessor$generateDataSourceBeans_109901991().deploy(context);
        new HttpSecurityProcessor$initBasicAuth583370107().deploy(context);
        // The OpenAPI handler is built from runtime config and stored under proxykey29 for a later
        // step to read.
        context.putValue("proxykey29", new OpenApiRecorder().handler(Config.OpenApiRuntimeConfig));
        // The CORS handler is stored under proxykey45.
        context.putValue("proxykey45", new CORSRecorder().corsHandler(Config.HttpConfiguration_2));
        // This recorder serves three uses: the execution context handler, the blocking-operation
        // detector and the event-loop thread count.
        VertxCoreRecorder vertxCore = new VertxCoreRecorder();
        context.putValue("proxykey31", vertxCore.executionContextHandler());
        new ThreadPoolSetup$createExecutor_1937095500().deploy(context);
        new SmallRyeContextPropagationProcessor$build1300494616().deploy(context);
        new VertxCoreProcessor$build_1776260624().deploy(context);
        // Blocking-operation control receives a list with exactly one detector, the one from
        // Vert.x core.
        new BlockingOperationRecorder().control(List.of(vertxCore.detector()));
        new WebsocketProcessor$setupWorker548595205().deploy(context);
        new FlywayProcessor$createBeansAndStartActions_1520831253().deploy(context);
        ArcRecorder arc = new ArcRecorder();
        // The cast requires an ExecutorService under proxykey55, so a step before this line must
        // have stored it there.
        arc.initExecutor((ExecutorService) context.getValue("proxykey55"));
        new SchedulerProcessor$build_265248617().deploy(context);
        // Runtime synthetic beans are initialized after the executor is handed to ArC, and before
        // config validation and the web steps.
        new SyntheticBeansProcessor$initRuntime_975230615().deploy(context);
        new ConfigBuildStep$validateConfigProperties1249763973().deploy(context);
        new UndertowBuildStep$boot_1508904132().deploy(context);
        new WebsocketProcessor$deploy1822837029().deploy(context);
        new VertxHttpProcessor$initializeRouter_2005395277().deploy(context);
        new VertxHttpProcessor$finalizeRouter_617594651().deploy(context);
        // Lifecycle events are handled in NORMAL launch mode, after every bean-creating step above
        // and before the shutdown listener step and the server start.
        arc.handleLifecycleEvents(shutdown, LaunchMode.NORMAL, false);
        new ShutdownListenerBuildStep$setupShutdown24485890().deploy(context);
        try {
            // The supplier under proxykey60 must have been stored by an earlier step. The
            // event-loop thread count is derived from the Vert.x configuration.
            new VertxHttpRecorder().startServer((Supplier) context.getValue("proxykey60"), shutdown, Config.HttpBuildTimeConfig,
                    Config.HttpConfiguration_2, LaunchMode.NORMAL, false, true, vertxCore.calculateEventLoopThreads(Config.VertxConfiguration),
                    List.of(), false);
        } catch (java.io.IOException e) {
            // An IOException from the server start is rethrown unchecked, so doStart fails and the
            // start-up line below is not logged.
            throw new IllegalStateException(e);
        }
        LOG.infof("%s started, listening on http://%s:%d%s", getName(), Config.HttpConfiguration_2.host, Config.HttpConfiguration_2.port,
                Config.HttpBuildTimeConfig.rootPath);
    }

    @Override
    protected void doStop() {
        // Closes the static context shared by both phases.
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        // The fixed name that appears at the start of the start-up log line.
        return "cloudserver";
    }
}
