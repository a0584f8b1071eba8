/*
 * Hands a FlywayRecorder everything it is told about migrations for two datasource names,
 * "metadata" and "objects". That is a fixed set of SQL resource paths, an empty set of migration
 * classes and an empty callback list for each name. deploy labels the step on the StartupContext
 * and then calls deploy_0, which uses the slots array as scratch space for each value before
 * passing it on. Nothing is read back from the context, and nothing is stored in it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.flyway.runtime.FlywayRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class FlywayProcessor$build373386523 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("FlywayProcessor.build");
        // Seven slots give indices 0 to 6, and deploy_0 writes to each of them, so a shorter array
        // would throw ArrayIndexOutOfBoundsException.
        deploy_0(context, new Object[7]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        // A LinkedHashSet keeps the insertion order and drops a repeated path. The two
        // V2__Init.sql entries differ by folder (metadata and objects), so both stay and the set
        // holds 30 paths.
        slots[1] = new LinkedHashSet<String>();
        Collection<String> migrationFiles = (Collection<String>) slots[1];
        migrationFiles.add("db/migration/metadata/V2__Init.sql");
        // The order of insertion is not the order of version numbers: V28 comes before V27 and V3
        // comes before V11. A reader that walks this collection as given sees that order.
        migrationFiles.add("db/migration/objects/V28__Parentless_Protected_Object_Version_deleted.sql");
        migrationFiles.add("db/migration/objects/V27__Verify_fix_migration.sql");
        migrationFiles.add("db/migration/objects/V23__Added_mountPoint_part_3.sql");
        migrationFiles.add("db/migration/objects/V3__AddedProtectedObjectSubType.sql");
        migrationFiles.add("db/migration/objects/V11__ProtectedObject_types_fix_part_1.sql");
        migrationFiles.add("db/migration/objects/V21__Added_mountPoint_part_1.sql");
        migrationFiles.add("db/migration/objects/V30__Containers_cleanup_fix.sql");
        migrationFiles.add("db/migration/objects/V5__Added_lastWriteDate.sql");
        migrationFiles.add("db/migration/objects/V10__Added_newExternalSourceId.sql");
        migrationFiles.add("db/migration/objects/V4__AddedUnprotectedobjectType.sql");
        migrationFiles.add("db/migration/objects/V22__Added_mountPoint_part_2.sql");
        migrationFiles.add("db/migration/objects/V24__Added_indexes.sql");
        migrationFiles.add("db/migration/objects/V7__Fixed_secondsToMillis.sql");
        migrationFiles.add("db/migration/objects/V13__ProtectedObject_types_fix_part_3.sql");
        migrationFiles.add("db/migration/objects/V16__ProtectedObject_versioning_part_3.sql");
        migrationFiles.add("db/migration/objects/V9__Added_verification_status.sql");
        migrationFiles.add("db/migration/objects/V19__Removed_directory.sql");
        migrationFiles.add("db/migration/objects/V17__Added_ProtectedObjectPreview.sql");
        migrationFiles.add("db/migration/objects/V25__Added_indexes.sql");
        migrationFiles.add("db/migration/objects/V29__Fix_wrong_last_version_for_root.sql");
        migrationFiles.add("db/migration/objects/V15__ProtectedObject_versioning_part_2.sql");
        migrationFiles.add("db/migration/objects/V18__Added_storage_session.sql");
        migrationFiles.add("db/migration/objects/V20__Modified_ProtectedObjectPreview.sql");
        migrationFiles.add("db/migration/objects/V2__Init.sql");
        migrationFiles.add("db/migration/objects/V8__Added_metadata.sql");
        migrationFiles.add("db/migration/objects/V6__Added_quickXorHash.sql");
        migrationFiles.add("db/migration/objects/V12__ProtectedObject_types_fix_part_2.sql");
        migrationFiles.add("db/migration/objects/V26__Protected_Object_Deduplication.sql");
        migrationFiles.add("db/migration/objects/V14__ProtectedObject_versioning_part_1.sql");
        slots[2] = migrationFiles;
        slots[0] = new FlywayRecorder();
        FlywayRecorder recorder = (FlywayRecorder) slots[0];
        // The raw Collection cast drops the String element type at the call; the contents are the
        // paths added above.
        recorder.setApplicationMigrationFiles((Collection) slots[2]);
        slots[3] = new HashSet<>();
        // slots[4] is the same HashSet object as slots[3], not a copy, so the recorder receives an
        // empty set of migration classes.
        slots[4] = slots[3];
        recorder.setApplicationMigrationClasses((Collection) slots[4]);
        slots[5] = new HashMap<String, List<String>>();
        Map<String, List<String>> callbackClasses = (Map<String, List<String>>) slots[5];
        // Each datasource name maps to Collections.emptyList(), which cannot be changed, so adding
        // a callback to either list would throw UnsupportedOperationException.
        callbackClasses.put("metadata", Collections.emptyList());
        callbackClasses.put("objects", Collections.emptyList());
        slots[6] = callbackClasses;
        recorder.setApplicationCallbackClasses((Map) slots[6]);
    }
}
