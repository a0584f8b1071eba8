/*
 * Builds the validator factory from a fixed set of constrained application classes and two
 * javax.validation constraint annotation names, together with the locale and validator build-time
 * config and the ShutdownContext. The factory is stored in the StartupContext under "proxykey81".
 * Any failure in the body, whether a class that cannot be loaded or an error from the recorder, is
 * caught and rethrown without being wrapped.
 */
package io.quarkus.deployment.steps;

import io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig;
import io.quarkus.hibernate.validator.runtime.HibernateValidatorRecorder;
import io.quarkus.runtime.LocalesBuildTimeConfig;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class HibernateValidatorProcessor$build539888978 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HibernateValidatorProcessor.build");
        // Slots 0 to 6 are each filled in deploy_0: the recorder, the two sets together with their
        // aliases, and the two config objects.
        deploy_0(context, new Object[7]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        try {
            slots[1] = new HashSet<Class<?>>();
            Collection<Class<?>> constrainedClasses = (Collection<Class<?>>) slots[1];
            // Class.forName with initialize=true runs each class's static initializers through the
            // thread's context class loader. A class that is missing raises the checked
            // ClassNotFoundException, which ends up at the catch below.
            constrainedClasses.add(Class.forName("eu.jaldato.cloudserver.dto.ProtectedObjectRequest", true,
                    Thread.currentThread().getContextClassLoader()));
            constrainedClasses.add(Class.forName("eu.jaldato.cloudserver.controller.ProtectedObjectController", true,
                    Thread.currentThread().getContextClassLoader()));
            constrainedClasses.add(Class.forName("eu.jaldato.cloudserver.dto.NameAndGuid", true,
                    Thread.currentThread().getContextClassLoader()));
            constrainedClasses.add(Class.forName("eu.jaldato.cloudserver.dto.BooleanDTO", true,
                    Thread.currentThread().getContextClassLoader()));
            slots[2] = constrainedClasses;
            slots[3] = new HashSet<String>();
            Collection<String> constraintAnnotations = (Collection<String>) slots[3];
            // Only the annotation names are passed, as strings, and the HashSet keeps each name
            // once.
            constraintAnnotations.add("javax.validation.constraints.Size");
            constraintAnnotations.add("javax.validation.constraints.NotNull");
            slots[4] = constraintAnnotations;
            slots[5] = Config.LocalesBuildTimeConfig;
            slots[6] = Config.HibernateValidatorBuildTimeConfig;
            slots[0] = new HibernateValidatorRecorder();
            Object validatorFactory = ((HibernateValidatorRecorder) slots[0])
                    .initializeValidatorFactory((Set<Class<?>>) slots[2],
                            (Set<String>) slots[4], false, false,
                            (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                            (LocalesBuildTimeConfig) slots[5],
                            (HibernateValidatorBuildTimeConfig) slots[6]);
            context.putValue("proxykey81", validatorFactory);
        } catch (Throwable throwable) {
            // rethrow never returns. It is written as "throw rethrow(...)" so that the compiler
            // treats this path as ending, even though the method cannot declare the checked
            // exceptions it may throw.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thr)
            throws T {
        // T is erased to Throwable, so the cast is unchecked and does nothing at runtime. The
        // original throwable propagates unchanged.
        throw (T) thr;
    }
}
