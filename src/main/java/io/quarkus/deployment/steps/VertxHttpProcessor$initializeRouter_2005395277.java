/*
 * Runs the initializeRouter startup step: it calls initializeRouter twice with the supplier under
 * proxykey60, stores the results under proxykey111 and proxykey112 for finalizeRouter, and adds a
 * blocking route to the second.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;
import io.vertx.ext.web.Route;
import io.vertx.ext.web.Router;

import java.util.function.Function;
import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter_2005395277 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] locals) {

        locals[0] = new VertxHttpRecorder();
        VertxHttpRecorder recorder = (VertxHttpRecorder) locals[0];

        context.putValue("proxykey111", recorder.initializeRouter((Supplier) context.getValue("proxykey60")));

        // This is a second recorder call, not a copy of the proxykey111 value.
        context.putValue("proxykey112", recorder.initializeRouter((Supplier) context.getValue("proxykey60")));

        locals[1] = new BasicRoute();
        BasicRoute basicRoute = (BasicRoute) locals[1];

        basicRoute.setPath("/api/swagger");
        locals[2] = basicRoute;

        // BasicRoute serves as the Function from Router to Route, selecting path /api/swagger; the
        // proxykey29 handler is attached with BLOCKING type.
        recorder.addRoute(
                (RuntimeValue<Router>) context.getValue("proxykey112"),
                (Function<Router, Route>) locals[2],
                (Handler) context.getValue("proxykey29"),
                HandlerType.valueOf("BLOCKING"));
    }
}
