/*
 * Gathers the shutdown listeners, here one value read from the StartupContext under "proxykey114",
 * into a list. It passes that list, together with the shutdown config, to a ShutdownRecorder.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShutdownListenerBuildStep$setupShutdown24485890 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
        // Slots 0 to 3 hold the recorder, the list, the list alias and the config.
        deploy_0(context, new Object[4]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[1] = new ArrayList<>(1);
        Collection<Object> listeners = (Collection<Object>) slots[1];
        // The value is added as it is, without a type check, and an ArrayList accepts a null
        // element, so the list always has exactly one entry.
        listeners.add(context.getValue("proxykey114"));
        slots[2] = listeners;
        slots[3] = Config.ShutdownConfig;
        slots[0] = new ShutdownRecorder();
        ((ShutdownRecorder) slots[0]).setListeners(
                (List) slots[2],
                (ShutdownConfig) slots[3]);
    }
}
