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
        deploy_0(context, new Object[7]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        try {
            slots[1] = new HashSet<Class<?>>();
            Collection<Class<?>> constrainedClasses = (Collection<Class<?>>) slots[1];
            Class<?> protectedObjectRequestClass = Class.forName("eu.jaldato.cloudserver.dto.ProtectedObjectRequest", true,
                    Thread.currentThread().getContextClassLoader());
            constrainedClasses.add(protectedObjectRequestClass);
            Class<?> protectedObjectControllerClass = Class
                    .forName("eu.jaldato.cloudserver.controller.ProtectedObjectController", true,
                            Thread.currentThread().getContextClassLoader());
            constrainedClasses.add(protectedObjectControllerClass);
            Class<?> nameAndGuidClass = Class.forName("eu.jaldato.cloudserver.dto.NameAndGuid", true,
                    Thread.currentThread().getContextClassLoader());
            constrainedClasses.add(nameAndGuidClass);
            Class<?> booleanDtoClass = Class.forName("eu.jaldato.cloudserver.dto.BooleanDTO", true,
                    Thread.currentThread().getContextClassLoader());
            constrainedClasses.add(booleanDtoClass);
            slots[2] = constrainedClasses;
            slots[3] = new HashSet<String>();
            Collection<String> constraintAnnotations = (Collection<String>) slots[3];
            constraintAnnotations.add("javax.validation.constraints.Size");
            constraintAnnotations.add("javax.validation.constraints.NotNull");
            slots[4] = constraintAnnotations;
            slots[5] = Config.LocalesBuildTimeConfig;
            slots[6] = Config.HibernateValidatorBuildTimeConfig;
            slots[0] = new HibernateValidatorRecorder();
            Object classes = slots[2];
            Object annotations = slots[4];
            Boolean firstFlag = false;
            Boolean secondFlag = false;
            Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
            Object localesConfig = slots[5];
            Object validatorConfig = slots[6];
            Object validatorFactory = ((HibernateValidatorRecorder) slots[0])
                    .initializeValidatorFactory((Set<Class<?>>) classes,
                            (Set<String>) annotations, (Boolean) firstFlag,
                            (Boolean) secondFlag,
                            (ShutdownContext) shutdownContext,
                            (LocalesBuildTimeConfig) localesConfig,
                            (HibernateValidatorBuildTimeConfig) validatorConfig);
            context.putValue("proxykey81", validatorFactory);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thr)
            throws T {
        throw (T) thr;
    }
}
