/*
 * Runs the finalizeRouter startup step: it builds a graceful shutdown handler, wraps one context
 * handler in a HandlerConsumer, collects two prioritized filters, and passes all of these with
 * configuration objects to VertxHttpRecorder.finalizeRouter. It reads context values stored by
 * other steps in this document: routers under proxykey111 and proxykey112 from initializeRouter,
 * and the handler under proxykey96 from the websocket deploy step. Those steps must run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HandlerConsumer;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter_617594651 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        // deploy_0 uses slots 0 to 12, so the array needs all 13 entries; a shorter one would
        // throw ArrayIndexOutOfBoundsException.
        deploy_0(context, new Object[13]);
    }

    public void deploy_0(StartupContext context, Object[] locals) {

        locals[0] = new VertxHttpRecorder();
        VertxHttpRecorder recorder = (VertxHttpRecorder) locals[0];

        // The handler is stored first and read back under proxykey114 as the
        // GracefulShutdownFilter argument below.
        context.putValue("proxykey114", recorder.createGracefulShutdownHandler());

        locals[1] = new HandlerConsumer();
        HandlerConsumer handlerConsumer = (HandlerConsumer) locals[1];

        handlerConsumer.setHandler((Handler) context.getValue("proxykey109"));

        locals[2] = handlerConsumer;

        // Capacity 2 matches the two filters added below; locals[7] and locals[8] end up as the
        // same list.
        locals[7] = new ArrayList<>(2);

        locals[3] = new Filters.SimpleFilter();
        Filters.SimpleFilter corsFilter = (Filters.SimpleFilter) locals[3];

        corsFilter.setHandler((Handler) context.getValue("proxykey45"));
        // Priorities differ, 300 here and 100 for the proxykey96 filter, so each entry carries its
        // own order value.
        corsFilter.setPriority(300);
        locals[4] = corsFilter;

        locals[5] = new Filters.SimpleFilter();
        Filters.SimpleFilter websocketFilter = (Filters.SimpleFilter) locals[5];

        websocketFilter.setHandler((Handler) context.getValue("proxykey96"));
        websocketFilter.setPriority(100);
        locals[6] = websocketFilter;

        List filters = (List) locals[7];

        filters.add(locals[4]);

        filters.add(locals[6]);
        locals[8] = filters;

        locals[9] = Config.LiveReloadConfig_2;

        // ofNullable turns a missing proxykey112 value into Optional.empty instead of a null
        // argument.
        locals[10] = Optional.ofNullable(
                context.getValue("proxykey112"));

        locals[11] = Config.HttpConfiguration_2;

        locals[12] = Config.ShutdownConfig;

        // LaunchMode.valueOf throws IllegalArgumentException for a name that is not a constant;
        // proxykey55 is the same executor the setupWorker step receives.
        recorder.finalizeRouter((BeanContainer) context.getValue("proxykey88"),
                (Consumer) locals[2],
                (List) locals[8],
                (Supplier) context.getValue("proxykey60"),
                (LiveReloadConfig) locals[9],
                (Optional) locals[10],
                (RuntimeValue) context.getValue("proxykey111"),
                "/api/agent",
                LaunchMode.valueOf("NORMAL"),
                false,
                null,
                (HttpConfiguration) locals[11],
                (GracefulShutdownFilter) context.getValue("proxykey114"),
                (ShutdownConfig) locals[12],
                (Executor) context.getValue("proxykey55"));
    }
}
