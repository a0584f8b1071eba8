/*
 * Builds a four-entry map of values read from the StartupContext and passes it to
 * ArcRecorder.initStaticSupplierBeans. It follows the same pattern as the runtime variant, with a
 * different set of keys. proxykey75 is written by the servletContextBean task, so that task has to
 * run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initStatic1190120725 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
		startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        // Slot 0 holds the recorder, slot 1 the map, and slot 2 an alias of that same map.
        Object[] deployMethodObjects = new Object[3];
        deploy_0(startupContext, deployMethodObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] deployMethodObjects) {
        // Each value is looked up by its proxykey in the shared context. The entry for the servlet
        // context reads proxykey75.
        deployMethodObjects[1] = new HashMap();
        ((Map) deployMethodObjects[1]).put("javax_servlet_ServletContext_97d170e1550eee4afc0af065b78cda302a97674c", (Object) startupContext.getValue("proxykey75"));
        ((Map) deployMethodObjects[1]).put("io_quarkus_jackson_runtime_JacksonConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c", (Object) startupContext.getValue("proxykey73"));
        ((Map) deployMethodObjects[1]).put("io_quarkus_hibernate_validator_runtime_jaxrs_ResteasyConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c", (Object) startupContext.getValue("proxykey21"));
        ((Map) deployMethodObjects[1]).put("io_quarkus_agroal_runtime_DataSourceSupport_97d170e1550eee4afc0af065b78cda302a97674c", (Object) startupContext.getValue("proxykey19"));
        deployMethodObjects[2] = (Map) deployMethodObjects[1];
        deployMethodObjects[0] = new ArcRecorder();
        ((ArcRecorder) deployMethodObjects[0]).initStaticSupplierBeans((Map) deployMethodObjects[2]);
    }
}
