/*
 * Resets the Flyway containers on a new FlywayRecorder and stores one Flyway supplier in the
 * StartupContext for each of the "metadata" and "objects" datasource names. It then runs the
 * recorder's start actions.
 */
package io.quarkus.deployment.steps;

import io.quarkus.flyway.runtime.FlywayRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class FlywayProcessor$createBeansAndStartActions_1520831253 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("FlywayProcessor.createBeansAndStartActions");
        deploy_0(context, new Object[1]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new FlywayRecorder();
        FlywayRecorder recorder = (FlywayRecorder) slots[0];
        recorder.resetFlywayContainers();
        // The suppliers go in under keys "proxykey53" and "proxykey56", and later steps must look
        // them up by exactly those strings.
        context.putValue("proxykey53", recorder.flywaySupplier("metadata"));
        context.putValue("proxykey56", recorder.flywaySupplier("objects"));
        // The start actions run only after the reset and after both suppliers have been created.
        recorder.doStartActions();
    }
}
