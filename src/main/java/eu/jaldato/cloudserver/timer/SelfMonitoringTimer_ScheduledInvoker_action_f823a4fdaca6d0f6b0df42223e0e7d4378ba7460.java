/*
 * Runs a scheduled execution by looking up the SelfMonitoringTimer bean by its identifier string,
 * getting its object from the container and calling action on it.
 */
package eu.jaldato.cloudserver.timer;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.scheduler.ScheduledExecution;
import io.quarkus.scheduler.runtime.ScheduledInvoker;

public class SelfMonitoringTimer_ScheduledInvoker_action_f823a4fdaca6d0f6b0df42223e0e7d4378ba7460
        implements ScheduledInvoker {

    public void invokeBean(ScheduledExecution argument) throws Exception {
        ArcContainer container = Arc.container();
        ((SelfMonitoringTimer) container.instance(
                container.bean("31cee0a8104319618cc149b3f55c4d8626d6ac63")).get()).action();
    }
}
