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
        slots[1] = new ZoneIdSubstitution().deserialize("UTC");
        slots[2] = Optional.ofNullable(slots[1]);
        Object buildTimeConfig = slots[3];
        Boolean failOnUnknown = false;
        ((JacksonBuildTimeConfig) buildTimeConfig).failOnUnknownProperties = (Boolean) failOnUnknown;
        Boolean datesAsTimestamps = true;
        ((JacksonBuildTimeConfig) buildTimeConfig).writeDatesAsTimestamps = (Boolean) datesAsTimestamps;
        Boolean caseInsensitiveEnums = false;
        ((JacksonBuildTimeConfig) buildTimeConfig).acceptCaseInsensitiveEnums = (Boolean) caseInsensitiveEnums;
        Object timezone = slots[2];
        ((JacksonBuildTimeConfig) buildTimeConfig).timezone = (Optional<ZoneId>) timezone;
        slots[4] = buildTimeConfig;
        slots[0] = new JacksonRecorder();
        Object config = slots[4];
        Object recorder = slots[0];
        Object configSupport = ((JacksonRecorder) recorder)
                .jacksonConfigSupport((JacksonBuildTimeConfig) config);
        context.putValue("proxykey73", configSupport);
    }
}
