/*
 * Sets up context propagation at runtime on a SmallRyeContextPropagationRecorder, using the
 * ExecutorService stored under "proxykey55" and the ShutdownContext. It then builds a managed
 * executor over the same executor and stores it under "proxykey62".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build1300494616 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        deploy_0(context, new Object[1]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new SmallRyeContextPropagationRecorder();
        SmallRyeContextPropagationRecorder recorder = (SmallRyeContextPropagationRecorder) slots[0];
        // configureRuntime is called before initializeManagedExecutor on the same recorder
        // instance, and both receive the object stored under "proxykey55".
        recorder.configureRuntime(
                (ExecutorService) context.getValue("proxykey55"),
                (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"));
        Object managedExecutor = recorder
                .initializeManagedExecutor((ExecutorService) context.getValue("proxykey55"));
        context.putValue("proxykey62", managedExecutor);
    }
}
