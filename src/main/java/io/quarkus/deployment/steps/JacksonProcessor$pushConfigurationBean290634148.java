/*
 * Fills a JacksonBuildTimeConfig with fixed settings, gives it to a JacksonRecorder and stores the
 * resulting config support in the StartupContext under "proxykey73". The timezone is built in two
 * steps: the string "UTC" is turned into a ZoneId, which is then wrapped in an Optional.
 */
package io.quarkus.deployment.steps;

import io.quarkus.jackson.runtime.JacksonBuildTimeConfig;
import io.quarkus.jackson.runtime.JacksonRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.recording.substitutions.ZoneIdSubstitution;

import java.time.ZoneId;
import java.util.Optional;

public class JacksonProcessor$pushConfigurationBean290634148 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("JacksonProcessor.pushConfigurationBean");
        deploy_0(context, new Object[5]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[3] = new JacksonBuildTimeConfig();
        // ZoneIdSubstitution.deserialize turns the stored zone text back into a ZoneId; here "UTC"
        // becomes the UTC zone.
        slots[1] = new ZoneIdSubstitution().deserialize("UTC");
        // Optional.ofNullable gives an empty Optional rather than throwing if the deserialized
        // zone is null.
        slots[2] = Optional.ofNullable(slots[1]);
        JacksonBuildTimeConfig buildTimeConfig = (JacksonBuildTimeConfig) slots[3];
        // The fields are assigned directly, with no setters, so these four values are the ones the
        // recorder reads.
        buildTimeConfig.failOnUnknownProperties = false;
        buildTimeConfig.writeDatesAsTimestamps = true;
        buildTimeConfig.acceptCaseInsensitiveEnums = false;
        buildTimeConfig.timezone = (Optional<ZoneId>) slots[2];
        slots[4] = buildTimeConfig;
        slots[0] = new JacksonRecorder();
        Object configSupport = ((JacksonRecorder) slots[0])
                .jacksonConfigSupport((JacksonBuildTimeConfig) slots[4]);
        context.putValue("proxykey73", configSupport);
    }
}
