/*
 * Starts Undertow by passing the shared executor (proxykey55) and the deployment manager
 * (proxykey107) from the StartupContext to startUndertow. The result is stored under proxykey109.
 * Both keys must already be set, which means the thread-pool task and the Undertow build task have
 * to run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.undertow.runtime.ServletRuntimeConfig;
import io.quarkus.undertow.runtime.UndertowDeploymentRecorder;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.undertow.servlet.api.DeploymentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class UndertowBuildStep$boot_1508904132 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
		startupContext.setCurrentBuildStepName("UndertowBuildStep.boot");
        // There are five slots: the recorder, an empty list and its alias, the HTTP configuration,
        // and the servlet runtime configuration.
        Object[] deployMethodObjects = new Object[5];
        deploy_0(startupContext, deployMethodObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] deployMethodObjects) {
        deployMethodObjects[1] = new ArrayList();
        // Slots 1 and 2 refer to one empty ArrayList, so startUndertow receives a list with no
        // entries.
        deployMethodObjects[2] = (List) deployMethodObjects[1];
        deployMethodObjects[3] = (HttpConfiguration) Config.HttpConfiguration_2;
        deployMethodObjects[4] = (ServletRuntimeConfig) Config.ServletRuntimeConfig_2;
        deployMethodObjects[0] = new UndertowDeploymentRecorder();
        try {
        // The casts fix the types that startUndertow expects. A context value of another type
        // fails here with a ClassCastException.
        startupContext.putValue("proxykey109", ((UndertowDeploymentRecorder) deployMethodObjects[0]).startUndertow((ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"), (ExecutorService) startupContext.getValue("proxykey55"), (DeploymentManager) startupContext.getValue("proxykey107"), (List) deployMethodObjects[2], (HttpConfiguration) deployMethodObjects[3], (ServletRuntimeConfig) deployMethodObjects[4]));
        } catch (Throwable t) {
            // Whatever startUndertow throws, checked or not, passes through unchanged. sneakyThrow
            // never returns, and the throw keyword only marks this branch as ending.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
