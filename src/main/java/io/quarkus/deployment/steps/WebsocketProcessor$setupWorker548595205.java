/*
 * Runs the websocket setupWorker step, giving a new WebsocketRecorder the executor stored under
 * proxykey55, the same context value finalizeRouter passes on.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.undertow.websockets.runtime.WebsocketRecorder;

import java.util.concurrent.Executor;

public class WebsocketProcessor$setupWorker548595205 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("WebsocketProcessor.setupWorker");
        deploy_0(context, new Object[1]);
    }

    public void deploy_0(StartupContext context, Object[] locals) {

        locals[0] = new WebsocketRecorder();
        WebsocketRecorder recorder = (WebsocketRecorder) locals[0];

        recorder.setupWorker((Executor) context.getValue("proxykey55"));
    }
}
