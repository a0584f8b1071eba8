/*
 * Creates the bean container at startup and then initializes it, passing values between calls
 * through the startup context. getContainer uses the shutdown context that is already stored
 * there, and its result goes under "proxykey86". That value is read back and passed to
 * initBeanContainer together with a one-element list holding the value stored under "proxykey81".
 * The result is stored under "proxykey88".
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ArcProcessor$generateResources_1025303321 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ArcProcessor.generateResources");
        deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(StartupContext startupContext, Object[] objects) {
        try {
        objects[0] = new ArcRecorder();
        // This must run before the initBeanContainer call, because that call reads the container
        // back from "proxykey86".
        startupContext.putValue("proxykey86", ((ArcRecorder) objects[0]).getContainer((ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext")));
        // The list holds only the "proxykey81" value, so that value must already be in the context
        // when this runs.
        objects[1] = new ArrayList(1);
        ((Collection) objects[1]).add(startupContext.getValue("proxykey81"));
        objects[2] = objects[1];
        startupContext.putValue("proxykey88", ((ArcRecorder) objects[0]).initBeanContainer((ArcContainer) startupContext.getValue("proxykey86"), (List) objects[2]));
        } catch (Throwable t) {
            // Any failure, checked ones included, propagates unchanged to the caller of deploy.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
