/*
 * Runs the websocket deploy step: it builds deployment info from one endpoint class name, two
 * empty sets, the number 65536 and false, and stores it under proxykey90. It then creates the
 * websocket handler from that info and stores it under proxykey96, where finalizeRouter reads it
 * as a filter handler.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.undertow.websockets.runtime.WebsocketRecorder;
import io.undertow.websockets.WebSocketDeploymentInfo;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

public class WebsocketProcessor$deploy1822837029 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("WebsocketProcessor.deploy");
        deploy_0(context, new Object[7]);
    }

    public void deploy_0(StartupContext context, Object[] locals) {

        // Slot pairs 1 and 2, 3 and 4, 5 and 6 each hold the same set; slot 0 is filled only when
        // the recorder is created.
        locals[1] = new HashSet<String>();
        Collection<String> endpoints = (Collection<String>) locals[1];

        endpoints.add("eu.jaldato.cloudserver.websocket.WebsocketServerEndpoint");
        locals[2] = endpoints;

        locals[3] = new HashSet<>();
        locals[4] = locals[3];

        locals[5] = new HashSet<>();
        locals[6] = locals[5];

        locals[0] = new WebsocketRecorder();
        WebsocketRecorder recorder = (WebsocketRecorder) locals[0];

        // Must be stored before createHandler, which reads proxykey90 back.
        context.putValue("proxykey90", recorder.createDeploymentInfo(
                (Set) locals[2],
                (Set) locals[4],
                (Set) locals[6],
                65536,
                false));

        // Any throwable from createHandler, checked ones included, leaves unchanged through
        // rethrow.
        try {
        context.putValue("proxykey96", recorder.createHandler(
                (BeanContainer) context.getValue("proxykey88"),
                (Supplier) context.getValue("proxykey63"),
                (WebSocketDeploymentInfo) context.getValue("proxykey90")));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
