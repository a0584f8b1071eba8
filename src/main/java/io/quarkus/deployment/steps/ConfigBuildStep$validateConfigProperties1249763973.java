/*
 * Builds a set of metadata records for configuration properties and passes it to the config
 * recorder for validation at startup. Each of the eleven records gets a property name and a type
 * name. Only the first record also gets a default value. Each record is made in an odd array slot
 * and then aliased into the next even slot. The set is filled from the even slots, then aliased
 * into slot 24, and validateConfigProperties receives that set.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ConfigRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashSet;
import java.util.Set;

public class ConfigBuildStep$validateConfigProperties1249763973 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ConfigBuildStep.validateConfigProperties");
        // Twenty-five slots cover indexes 0 to 24. The highest index used is slot 24, which holds
        // the set alias.
        deploy_0(startupContext, new Object[25]);
    }

    public void deploy_0(StartupContext startupContext, Object[] objects) {
        // The set is created first, but it is filled only after all eleven records are complete.
        objects[23] = new HashSet();
        // Only this record gets setDefaultValue. The other ten carry just a name and a type.
        objects[1] = new ConfigRecorder.ConfigValidationMetadata();
        ((ConfigRecorder.ConfigValidationMetadata) objects[1]).setDefaultValue("agent_office365");
        ((ConfigRecorder.ConfigValidationMetadata) objects[1]).setName("microserver.statuslog.moduleName");
        ((ConfigRecorder.ConfigValidationMetadata) objects[1]).setType("java.lang.String");
        // Slot 2 refers to the same object as slot 1, not a copy. The set later receives this
        // reference, so the record it holds is the configured one.
        objects[2] = objects[1];
        objects[3] = new ConfigRecorder.ConfigValidationMetadata();
        ((ConfigRecorder.ConfigValidationMetadata) objects[3]).setName("microserver.cloudagent.log.level");
        ((ConfigRecorder.ConfigValidationMetadata) objects[3]).setType("java.lang.String");
        objects[4] = objects[3];
        objects[5] = new ConfigRecorder.ConfigValidationMetadata();
        ((ConfigRecorder.ConfigValidationMetadata) objects[5]).setName("microserver.slowquerylog");
        ((ConfigRecorder.ConfigValidationMetadata) objects[5]).setType("boolean");
        objects[6] = objects[5];
        objects[7] = new ConfigRecorder.ConfigValidationMetadata();
        ((ConfigRecorder.ConfigValidationMetadata) objects[7]).setName("microserver.progresslog.instanceLevelProgress");
        ((ConfigRecorder.ConfigValidationMetadata) objects[7]).setType("boolean");
        objects[8] = objects[7];
        objects[9] = new ConfigRecorder.ConfigValidationMetadata();
        ((ConfigRecorder.ConfigValidationMetadata) objects[9]).setName("microserver.progresslog.folderLevelProgress");
        ((ConfigRecorder.ConfigValidationMetadata) objects[9]).setType("boolean");
        objects[10] = objects[9];
        objects[11] = new ConfigRecorder.ConfigValidationMetadata();
        ((ConfigRecorder.ConfigValidationMetadata) objects[11]).setName("microserver.spp");
        ((ConfigRecorder.ConfigValidationMetadata) objects[11]).setType("java.lang.Boolean");
        objects[12] = objects[11];
        objects[13] = new ConfigRecorder.ConfigValidationMetadata();
        ((ConfigRecorder.ConfigValidationMetadata) objects[13]).setName("microserver.progresslog.databaseLevelProgress");
        ((ConfigRecorder.ConfigValidationMetadata) objects[13]).setType("boolean");
        objects[14] = objects[13];
        objects[15] = new ConfigRecorder.ConfigValidationMetadata();
        ((ConfigRecorder.ConfigValidationMetadata) objects[15]).setName("microserver.slowquerylog.threshold");
        ((ConfigRecorder.ConfigValidationMetadata) objects[15]).setType("int");
        objects[16] = objects[15];
        objects[17] = new ConfigRecorder.ConfigValidationMetadata();
        ((ConfigRecorder.ConfigValidationMetadata) objects[17]).setName("microserver.progresslog.progress.interval");
        ((ConfigRecorder.ConfigValidationMetadata) objects[17]).setType("java.lang.String");
        objects[18] = objects[17];
        objects[19] = new ConfigRecorder.ConfigValidationMetadata();
        ((ConfigRecorder.ConfigValidationMetadata) objects[19]).setName("quarkus.application.version");
        ((ConfigRecorder.ConfigValidationMetadata) objects[19]).setType("java.lang.String");
        objects[20] = objects[19];
        objects[21] = new ConfigRecorder.ConfigValidationMetadata();
        ((ConfigRecorder.ConfigValidationMetadata) objects[21]).setName("microserver.jwt.secret");
        ((ConfigRecorder.ConfigValidationMetadata) objects[21]).setType("java.lang.String");
        objects[22] = objects[21];
        ((Set) objects[23]).add(objects[2]);
        ((Set) objects[23]).add(objects[4]);
        ((Set) objects[23]).add(objects[6]);
        ((Set) objects[23]).add(objects[8]);
        ((Set) objects[23]).add(objects[10]);
        ((Set) objects[23]).add(objects[12]);
        ((Set) objects[23]).add(objects[14]);
        ((Set) objects[23]).add(objects[16]);
        ((Set) objects[23]).add(objects[18]);
        ((Set) objects[23]).add(objects[20]);
        ((Set) objects[23]).add(objects[22]);
        // Slot 24 refers to the same filled set, so the recorder receives all eleven records.
        objects[24] = objects[23];
        // The recorder is created only after its input set is complete, and validation runs as the
        // final action of this step.
        objects[0] = new ConfigRecorder();
        ((ConfigRecorder) objects[0]).validateConfigProperties((Set) objects[24]);
    }
}
