/*
 * Builds two data-source suppliers from the same runtime data-source config and stores them in the
 * startup context for later startup steps to read. The supplier for "metadata" goes under
 * "proxykey35" and the supplier for "objects" goes under "proxykey47".
 */
package io.quarkus.deployment.steps;

import io.quarkus.agroal.runtime.AgroalRecorder;
import io.quarkus.datasource.runtime.DataSourcesRuntimeConfig;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

public class AgroalProcessor$generateDataSourceBeans_109901991 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("AgroalProcessor.generateDataSourceBeans");
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] objects) {
        // The config sits in slot 1 and the recorder in slot 0, so both supplier calls below share
        // one recorder and one config object.
        objects[1] = Config.DataSourcesRuntimeConfig;
        objects[0] = new AgroalRecorder();
        startupContext.putValue("proxykey35", ((AgroalRecorder) objects[0]).agroalDataSourceSupplier("metadata", (DataSourcesRuntimeConfig) objects[1]));
        startupContext.putValue("proxykey47", ((AgroalRecorder) objects[0]).agroalDataSourceSupplier("objects", (DataSourcesRuntimeConfig) objects[1]));
    }
}
