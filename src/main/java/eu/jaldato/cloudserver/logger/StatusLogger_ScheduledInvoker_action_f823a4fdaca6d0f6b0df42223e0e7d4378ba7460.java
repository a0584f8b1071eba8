/*
 * Turns a scheduler trigger into StatusLogger.action: each run looks up the bean by the identifier
 * that StatusLogger_Bean.getIdentifier returns, gets the shared instance and calls action.
 */
package eu.jaldato.cloudserver.logger;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.scheduler.ScheduledExecution;
import io.quarkus.scheduler.runtime.ScheduledInvoker;

public class StatusLogger_ScheduledInvoker_action_f823a4fdaca6d0f6b0df42223e0e7d4378ba7460
        implements ScheduledInvoker {

    public void invokeBean(ScheduledExecution argument) throws Exception {
        ArcContainer container = Arc.container();
        ((StatusLogger) container.instance(
                container.bean("aa9b91b992699ba025a819d210b32a006160e059")).get()).action();
    }
}
