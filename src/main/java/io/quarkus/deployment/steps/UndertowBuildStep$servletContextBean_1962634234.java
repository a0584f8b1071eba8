/*
 * Stores the servlet-context supplier from UndertowDeploymentRecorder under proxykey75. The static
 * synthetic-bean task reads that key, so this task must run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.undertow.runtime.UndertowDeploymentRecorder;

public class UndertowBuildStep$servletContextBean_1962634234 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
		startupContext.setCurrentBuildStepName("UndertowBuildStep.servletContextBean");
        Object[] deployMethodObjects = new Object[1];
        deploy_0(startupContext, deployMethodObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] deployMethodObjects) {
        deployMethodObjects[0] = new UndertowDeploymentRecorder();
        // The supplier itself is stored, not a servlet context, so the value is read only when the
        // supplier is called.
        startupContext.putValue("proxykey75", ((UndertowDeploymentRecorder) deployMethodObjects[0]).servletContextSupplier());
    }
}
