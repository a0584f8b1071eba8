/*
 * Collects runtime values that other startup tasks stored in the shared StartupContext and hands
 * them to ArcRecorder.initRuntimeSupplierBeans as one map. deploy records the step name, then
 * deploy_0 fills a HashMap with fixed key strings, reading each value from the context by its key.
 * Three of those keys are written in this document: proxykey60, proxykey63 and proxykey64 come
 * from the Vert.x build task. That task must therefore run before this one, or those entries will
 * not carry the values it stores.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initRuntime_975230615 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
		startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        // Three slots: index 0 holds the recorder, index 1 the map being filled, and index 2 the
        // same map as it is passed to the recorder.
        Object[] deployMethodObjects = new Object[3];
        deploy_0(startupContext, deployMethodObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] deployMethodObjects) {
        // Each put pairs a fixed key string with a value read from the context. One entry reads
        // the raw command-line arguments under a StartupContext key instead of a proxykey. Because
        // HashMap keeps no order, the order of these puts has no effect on the map.
        deployMethodObjects[1] = new HashMap();
        ((Map) deployMethodObjects[1]).put("io_agroal_api_AgroalDataSource_d0be1be8f1ccfba3dce440740ae11c2bc68818e5", (Object) startupContext.getValue("proxykey35"));
        ((Map) deployMethodObjects[1]).put("io_agroal_api_AgroalDataSource_6cbbc877e568b452ba7e77181f9a31cd2775ff12", (Object) startupContext.getValue("proxykey47"));
        ((Map) deployMethodObjects[1]).put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", (Object) startupContext.getValue("proxykey64"));
        ((Map) deployMethodObjects[1]).put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", (Object) startupContext.getValue("proxykey60"));
        ((Map) deployMethodObjects[1]).put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c", (Object) startupContext.getValue("proxykey62"));
        ((Map) deployMethodObjects[1]).put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c", (Object) startupContext.getValue("proxykey41"));
        ((Map) deployMethodObjects[1]).put("org_flywaydb_core_Flyway_6b406406f21ed6d08780207e20284532f3c4eb23", (Object) startupContext.getValue("proxykey53"));
        ((Map) deployMethodObjects[1]).put("io_quarkus_scheduler_runtime_SchedulerContext_97d170e1550eee4afc0af065b78cda302a97674c", (Object) startupContext.getValue("proxykey84"));
        ((Map) deployMethodObjects[1]).put("org_flywaydb_core_Flyway_1a73a48313ebb0ec01b6853794606afcc3dc7300", (Object) startupContext.getValue("proxykey56"));
        ((Map) deployMethodObjects[1]).put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", (Object) startupContext.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args"));
        ((Map) deployMethodObjects[1]).put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", (Object) startupContext.getValue("proxykey63"));
        // Slot 2 refers to the same HashMap as slot 1, because a cast makes no copy.
        deployMethodObjects[2] = (Map) deployMethodObjects[1];
        deployMethodObjects[0] = new ArcRecorder();
        ((ArcRecorder) deployMethodObjects[0]).initRuntimeSupplierBeans((Map) deployMethodObjects[2]);
    }
}
