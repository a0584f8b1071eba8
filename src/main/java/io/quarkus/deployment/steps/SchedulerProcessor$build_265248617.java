/*
 * Builds the scheduler's metadata for four scheduled methods and has a SchedulerRecorder create a
 * scheduler context from them. The context is stored in the StartupContext under "proxykey84".
 * Each method takes five slots in the same pattern: an annotation literal, a one-element list, the
 * list alias, the metadata object and the metadata alias. Progress uses slots 2 to 6, agent uses 7
 * to 11, status uses 12 to 16 and monitoring uses 17 to 21. Slot 22 holds the method list, 23 its
 * alias, 0 the recorder and 1 the config.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.scheduler.Scheduled;
import io.quarkus.scheduler.Scheduled_Proxy_AnnotationLiteral;
import io.quarkus.scheduler.runtime.ScheduledMethodMetadata;
import io.quarkus.scheduler.runtime.SchedulerConfig;
import io.quarkus.scheduler.runtime.SchedulerRecorder;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class SchedulerProcessor$build_265248617 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SchedulerProcessor.build");
        // Twenty-four slots cover indices 0 to 23, all of which deploy_0 uses.
        deploy_0(context, new Object[24]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[1] = Config.SchedulerConfig;
        // The initial capacity of 4 matches the four metadata objects added at the end.
        slots[22] = new ArrayList<ScheduledMethodMetadata>(4);
        slots[5] = new ScheduledMethodMetadata();
        slots[3] = new ArrayList<Scheduled>(1);
        Scheduled.ConcurrentExecution progressExecution = Scheduled.ConcurrentExecution.PROCEED;
        TimeUnit progressUnit = TimeUnit.MINUTES;
        // Every literal here uses ConcurrentExecution.PROCEED, an empty string, 0L and MINUTES.
        // Only the two timing strings and the final name vary: braced strings such as this one are
        // configuration property expressions, while the agent and monitoring entries use literal
        // values ("10m", "30m").
        slots[2] = new Scheduled_Proxy_AnnotationLiteral(progressExecution, "", 0l, progressUnit,
                "{microserver.progresslog.progress.delayed}", "{microserver.progresslog.progress.interval}", "ProgressLogTimer");
        Collection<Annotation> progressSchedules = (Collection<Annotation>) slots[3];
        Object progressSchedule = slots[2];
        // Each method gets a list with a single schedule. To add a second schedule, add another
        // literal to this list before it is handed to setSchedules.
        progressSchedules.add((Annotation) progressSchedule);
        slots[4] = progressSchedules;
        Object progressMethod = slots[5];
        ((ScheduledMethodMetadata) progressMethod)
                .setMethodDescription("eu.jaldato.cloudserver.logger.ProgressLogger#log");
        Object progressScheduleList = slots[4];
        ((ScheduledMethodMetadata) progressMethod)
                .setSchedules((List<Scheduled>) progressScheduleList);
        ((ScheduledMethodMetadata) progressMethod)
                .setInvokerClassName("eu.jaldato.cloudserver.logger.ProgressLogger_ScheduledInvoker_log_12ea03bc5b8507adb6ae826880fd94ccf31fa619");
        slots[6] = progressMethod;
        slots[10] = new ScheduledMethodMetadata();
        slots[8] = new ArrayList<Scheduled>(1);
        Scheduled.ConcurrentExecution agentExecution = Scheduled.ConcurrentExecution.PROCEED;
        TimeUnit agentUnit = TimeUnit.MINUTES;
        slots[7] = new Scheduled_Proxy_AnnotationLiteral(agentExecution, "", 0l, agentUnit, "10m", "10m",
                "AgentLifeTimer");
        Collection<Annotation> agentSchedules = (Collection<Annotation>) slots[8];
        Object agentSchedule = slots[7];
        agentSchedules.add((Annotation) agentSchedule);
        slots[9] = agentSchedules;
        Object agentMethod = slots[10];
        ((ScheduledMethodMetadata) agentMethod)
                .setMethodDescription("eu.jaldato.cloudserver.timer.AgentLifeTimer#action");
        Object agentScheduleList = slots[9];
        ((ScheduledMethodMetadata) agentMethod)
                .setSchedules((List<Scheduled>) agentScheduleList);
        ((ScheduledMethodMetadata) agentMethod)
                .setInvokerClassName("eu.jaldato.cloudserver.timer.AgentLifeTimer_ScheduledInvoker_action_f823a4fdaca6d0f6b0df42223e0e7d4378ba7460");
        slots[11] = agentMethod;
        slots[15] = new ScheduledMethodMetadata();
        slots[13] = new ArrayList<Scheduled>(1);
        Scheduled.ConcurrentExecution statusExecution = Scheduled.ConcurrentExecution.PROCEED;
        TimeUnit statusUnit = TimeUnit.MINUTES;
        // This is the same pattern as the progress entry, but with the statuslog property
        // expressions.
        slots[12] = new Scheduled_Proxy_AnnotationLiteral(statusExecution, "", 0l, statusUnit, "{microserver.statuslog.progress.delayed}", "{microserver.statuslog.progress.interval}", "StatusLogTimer");
        Collection<Annotation> statusSchedules = (Collection<Annotation>) slots[13];
        Object statusSchedule = slots[12];
        statusSchedules.add((Annotation) statusSchedule);
        slots[14] = statusSchedules;
        Object statusMethod = slots[15];
        ((ScheduledMethodMetadata) statusMethod)
                .setMethodDescription("eu.jaldato.cloudserver.logger.StatusLogger#action");
        Object statusScheduleList = slots[14];
        ((ScheduledMethodMetadata) statusMethod)
                .setSchedules((List<Scheduled>) statusScheduleList);
        ((ScheduledMethodMetadata) statusMethod)
                .setInvokerClassName("eu.jaldato.cloudserver.logger.StatusLogger_ScheduledInvoker_action_f823a4fdaca6d0f6b0df42223e0e7d4378ba7460");
        slots[16] = statusMethod;
        slots[20] = new ScheduledMethodMetadata();
        slots[18] = new ArrayList<Scheduled>(1);
        Scheduled.ConcurrentExecution monitoringExecution = Scheduled.ConcurrentExecution.PROCEED;
        TimeUnit monitoringUnit = TimeUnit.MINUTES;
        slots[17] = new Scheduled_Proxy_AnnotationLiteral(monitoringExecution, "", 0l, monitoringUnit, "30m", "30m",
                "SelfMonitoringTimer");
        Collection<Annotation> monitoringSchedules = (Collection<Annotation>) slots[18];
        Object monitoringSchedule = slots[17];
        monitoringSchedules.add((Annotation) monitoringSchedule);
        slots[19] = monitoringSchedules;
        Object monitoringMethod = slots[20];
        ((ScheduledMethodMetadata) monitoringMethod)
                .setMethodDescription("eu.jaldato.cloudserver.timer.SelfMonitoringTimer#action");
        Object monitoringScheduleList = slots[19];
        ((ScheduledMethodMetadata) monitoringMethod)
                .setSchedules((List<Scheduled>) monitoringScheduleList);
        ((ScheduledMethodMetadata) monitoringMethod)
                .setInvokerClassName("eu.jaldato.cloudserver.timer.SelfMonitoringTimer_ScheduledInvoker_action_f823a4fdaca6d0f6b0df42223e0e7d4378ba7460");
        slots[21] = monitoringMethod;
        Collection<Object> methods = (Collection<Object>) slots[22];
        // The methods are added in slot order (progress, agent, status, monitoring), which is the
        // order the recorder receives them.
        methods.add(slots[6]);
        methods.add(slots[11]);
        methods.add(slots[16]);
        methods.add(slots[21]);
        slots[23] = methods;
        slots[0] = new SchedulerRecorder();
        Object schedulerContext = ((SchedulerRecorder) slots[0]).createContext(
                (SchedulerConfig) slots[1],
                (ExecutorService) context.getValue("proxykey55"),
                (List<ScheduledMethodMetadata>) slots[23]);
        context.putValue("proxykey84", schedulerContext);
    }
}
