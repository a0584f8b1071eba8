/*
 * Builds the executor that later tasks share and stores it in the StartupContext under proxykey55.
 * It reads the thread factory (proxykey50) and a context handler (proxykey31) from the context, so
 * the task that stores proxykey50 must run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.ThreadFactory;

import org.jboss.threads.ContextHandler;

public class ThreadPoolSetup$createExecutor_1937095500 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
		startupContext.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        Object[] deployMethodObjects = new Object[2];
        deploy_0(startupContext, deployMethodObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] deployMethodObjects) {
        // Slot 1 takes the thread-pool settings from the static Config holder. Slot 0 takes the
        // recorder.
        deployMethodObjects[1] = (ThreadPoolConfig) Config.ThreadPoolConfig;
        deployMethodObjects[0] = new ExecutorRecorder();
        // LaunchMode.valueOf resolves the enum constant by its name. The ShutdownContext is passed
        // so the recorder can tie the executor to shutdown. The Vert.x build task and the Undertow
        // boot task both read the stored result back as an ExecutorService.
        startupContext.putValue("proxykey55", ((ExecutorRecorder) deployMethodObjects[0]).setupRunTime((ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"), (ThreadPoolConfig) deployMethodObjects[1], (LaunchMode) LaunchMode.valueOf("NORMAL"), (ThreadFactory) startupContext.getValue("proxykey50"), (ContextHandler) startupContext.getValue("proxykey31")));
    }
}
