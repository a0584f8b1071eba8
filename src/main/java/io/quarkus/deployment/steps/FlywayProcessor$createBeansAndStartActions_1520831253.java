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
        Object recorder = slots[0];
        ((FlywayRecorder) recorder).resetFlywayContainers();
        Object metadataSupplier = ((FlywayRecorder) recorder).flywaySupplier("metadata");
        context.putValue("proxykey53", metadataSupplier);
        Object objectsSupplier = ((FlywayRecorder) recorder).flywaySupplier("objects");
        context.putValue("proxykey56", objectsSupplier);
        ((FlywayRecorder) recorder).doStartActions();
    }
}
