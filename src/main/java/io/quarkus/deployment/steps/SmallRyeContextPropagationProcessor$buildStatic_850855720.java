/*
 * Registers the thread context providers and context manager extensions with a
 * SmallRyeContextPropagationRecorder at static-init time. There are four providers (JTA, RESTEasy,
 * ArC and servlet thread) and one Mutiny extension, each passed in its own list. Every object is
 * created here and stored twice in the slots array, once directly and once as an alias, before it
 * goes into its list.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.context.ArcContextProvider;
import io.quarkus.resteasy.common.runtime.ResteasyContextProvider;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;
import io.quarkus.undertow.runtime.ServletThreadContextProvider;
import io.smallrye.context.jta.context.propagation.JtaContextProvider;
import io.smallrye.mutiny.context.MutinyContextManagerExtension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SmallRyeContextPropagationProcessor$buildStatic_850855720 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.buildStatic");
        // Fifteen slots cover indices 0 to 14: the recorder, four provider/alias pairs, the
        // provider list and its alias, one extension pair, and the extension list and its alias.
        deploy_0(context, new Object[15]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        // The capacity of 4 matches the four providers added below.
        slots[9] = new ArrayList<>(4);
        slots[1] = new JtaContextProvider();
        // Each odd slot and the even slot after it hold the same object, not a copy, so the list
        // receives the same provider instance that was created.
        slots[2] = slots[1];
        slots[3] = new ResteasyContextProvider();
        slots[4] = slots[3];
        slots[5] = new ArcContextProvider();
        slots[6] = slots[5];
        slots[7] = new ServletThreadContextProvider();
        slots[8] = slots[7];
        Collection<Object> providers = (Collection<Object>) slots[9];
        // The providers go in the order JTA, RESTEasy, ArC, servlet, and the recorder receives
        // them in that list order.
        providers.add(slots[2]);
        providers.add(slots[4]);
        providers.add(slots[6]);
        providers.add(slots[8]);
        slots[10] = providers;
        slots[13] = new ArrayList<>(1);
        // The extension list holds only the Mutiny extension, which matches its capacity of 1.
        slots[11] = new MutinyContextManagerExtension();
        slots[12] = slots[11];
        Collection<Object> extensions = (Collection<Object>) slots[13];
        extensions.add(slots[12]);
        slots[14] = extensions;
        slots[0] = new SmallRyeContextPropagationRecorder();
        ((SmallRyeContextPropagationRecorder) slots[0]).configureStaticInit(
                (List) slots[10],
                (List) slots[14]);
    }
}
