/*
 * Configures Vert.x and stores three values in the StartupContext: the Vert.x instance under
 * proxykey60, the main supplier under proxykey63 and the boss supplier under proxykey64.
 * configureVertx reads the executor under proxykey55, so the thread-pool task must run first. The
 * runtime synthetic-bean task reads all three stored keys.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class VertxCoreProcessor$build_1776260624 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
		startupContext.setCurrentBuildStepName("VertxCoreProcessor.build");
        Object[] deployMethodObjects = new Object[4];
        deploy_0(startupContext, deployMethodObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] deployMethodObjects) {
        deployMethodObjects[1] = (VertxConfiguration) Config.VertxConfiguration;
        // Slots 2 and 3 refer to one empty ArrayList, which is passed unchanged to configureVertx.
        deployMethodObjects[2] = new ArrayList();
        deployMethodObjects[3] = (List) deployMethodObjects[2];
        deployMethodObjects[0] = new VertxCoreRecorder();
        // The Vert.x settings come from the static Config holder, and the launch mode is resolved
        // by name as NORMAL.
        startupContext.putValue("proxykey60", ((VertxCoreRecorder) deployMethodObjects[0]).configureVertx((VertxConfiguration) deployMethodObjects[1], (LaunchMode) LaunchMode.valueOf("NORMAL"), (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"), (List) deployMethodObjects[3], (ExecutorService) startupContext.getValue("proxykey55")));
        // Both supplier calls use the same recorder instance that configured Vert.x.
        startupContext.putValue("proxykey63", ((VertxCoreRecorder) deployMethodObjects[0]).mainSupplier());
        startupContext.putValue("proxykey64", ((VertxCoreRecorder) deployMethodObjects[0]).bossSupplier());
    }
}
