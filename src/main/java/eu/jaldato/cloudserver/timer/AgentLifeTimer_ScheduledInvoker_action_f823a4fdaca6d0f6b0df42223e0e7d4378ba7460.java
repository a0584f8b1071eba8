/*
 * Runs AgentLifeTimer.action on each scheduled execution: it looks the bean up in the container by
 * its identifier, gets an instance and calls action, and ignores the execution argument.
 */
package eu.jaldato.cloudserver.timer;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.scheduler.ScheduledExecution;
import io.quarkus.scheduler.runtime.ScheduledInvoker;

public class AgentLifeTimer_ScheduledInvoker_action_f823a4fdaca6d0f6b0df42223e0e7d4378ba7460
        implements ScheduledInvoker {

    public void invokeBean(ScheduledExecution argument) throws Exception {
        ArcContainer container = Arc.container();
        ((AgentLifeTimer) container.instance(
                container.bean("85a61a8906d8382b05c7e7ee67fe6ffb8541aac7")).get()).action();
    }
}
