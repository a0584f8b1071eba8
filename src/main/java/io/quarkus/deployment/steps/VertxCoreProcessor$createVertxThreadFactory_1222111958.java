/*
 * Creates the Vert.x thread factory and stores it under proxykey50. The thread-pool task reads
 * that key as the ThreadFactory for the shared executor, so this task must run before it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

public class VertxCoreProcessor$createVertxThreadFactory_1222111958 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
		startupContext.setCurrentBuildStepName("VertxCoreProcessor.createVertxThreadFactory");
        Object[] deployMethodObjects = new Object[1];
        deploy_0(startupContext, deployMethodObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] deployMethodObjects) {
        deployMethodObjects[0] = new VertxCoreRecorder();
        // A fresh recorder is created here, and only its createThreadFactory result is kept in the
        // context.
        startupContext.putValue("proxykey50", ((VertxCoreRecorder) deployMethodObjects[0]).createThreadFactory());
    }
}
