/*
 * Builds the basic-auth setup object from the HTTP build-time config through an
 * HttpSecurityRecorder and stores it in the StartupContext under "proxykey41". Slot 1 holds the
 * config and slot 0 holds the recorder.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

public class HttpSecurityProcessor$initBasicAuth583370107 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HttpSecurityProcessor.initBasicAuth");
        deploy_0(context, new Object[2]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[1] = Config.HttpBuildTimeConfig;
        slots[0] = new HttpSecurityRecorder();
        Object basicAuth = ((HttpSecurityRecorder) slots[0])
                .setupBasicAuth((HttpBuildTimeConfig) slots[1]);
        context.putValue("proxykey41", basicAuth);
    }
}
