/*
 * Turns a scheduler trigger into a call on the container-managed ProgressLogger: each run looks up
 * the bean by a fixed identifier, gets its instance and calls log, ignoring the execution
 * argument.
 */
package eu.jaldato.cloudserver.logger;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.scheduler.ScheduledExecution;
import io.quarkus.scheduler.runtime.ScheduledInvoker;

public class ProgressLogger_ScheduledInvoker_log_12ea03bc5b8507adb6ae826880fd94ccf31fa619
        implements ScheduledInvoker {

    public void invokeBean(ScheduledExecution argument) throws Exception {
        ArcContainer container = Arc.container();
        ((ProgressLogger) container.instance(
                container.bean("131caa2de9ca43915486465b4a37e6f415874e07")).get()).log();
    }
}
