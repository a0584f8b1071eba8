/*
 * Asks a HibernateValidatorRecorder for a RESTEasy config-support supplier, passing the literal
 * true, and stores the result in the StartupContext under "proxykey21" so that later steps can
 * look it up.
 */
package io.quarkus.deployment.steps;

import io.quarkus.hibernate.validator.runtime.HibernateValidatorRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class HibernateValidatorProcessor$registerAdditionalBeans1546186032 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HibernateValidatorProcessor.registerAdditionalBeans");
        deploy_0(context, new Object[1]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new HibernateValidatorRecorder();
        Object configSupportSupplier = ((HibernateValidatorRecorder) slots[0])
                .resteasyConfigSupportSupplier(true);
        context.putValue("proxykey21", configSupportSupplier);
    }
}
