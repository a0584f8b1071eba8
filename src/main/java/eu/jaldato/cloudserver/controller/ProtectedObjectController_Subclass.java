package eu.jaldato.cloudserver.controller;

import eu.jaldato.cloudserver.dto.NameAndGuid;
import eu.jaldato.cloudserver.dto.ProtectedObjectFull;
import eu.jaldato.cloudserver.dto.ProtectedObjectRequest;
import eu.jaldato.cloudserver.enums.VerificationStatus;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.ProtectedObjectTemp;

import io.quarkus.arc.ArcUndeclaredThrowableException;
import io.quarkus.arc.InjectableInterceptor;
import io.quarkus.arc.Subclass;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.InterceptorInvocation;
import io.quarkus.arc.impl.InvocationContexts;
import io.quarkus.arc.impl.Reflections;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.enterprise.context.spi.CreationalContext;
import javax.interceptor.InvocationContext;

public class ProtectedObjectController_Subclass extends ProtectedObjectController implements Subclass {

    private static final Method ADD_DIRECTORY = Reflections.findMethod(ProtectedObjectController.class, "addDirectory", String.class, ProtectedObjectRequest.class);
    private static final Method ADD_CONTAINER = Reflections.findMethod(ProtectedObjectController.class, "addContainer", String.class, NameAndGuid.class);
    private static final Method FIND_BY_PATH = Reflections.findMethod(ProtectedObjectController.class, "findByPath", String.class, String.class);
    private static final Method MOVE = Reflections.findMethod(ProtectedObjectController.class, "move", String.class, String.class, NameAndGuid.class);
    private static final Method ADD_TEMP = Reflections.findMethod(ProtectedObjectController.class, "addTemp", String.class, String.class, ProtectedObjectRequest.class);
    private static final Method VERIFICATION = Reflections.findMethod(ProtectedObjectController.class, "verification", String.class, String.class, VerificationStatus.class);

    private final List<InterceptorInvocation> chain;
    private final Set bindings;

    public ProtectedObjectController_Subclass(CreationalContext context, InjectableInterceptor validation) {
        Object interceptor = validation.get(CreationalContextImpl.child(validation, context));
        this.chain = List.of(InterceptorInvocation.aroundInvoke(validation, interceptor));
        this.bindings = validation.getInterceptorBindings();
    }

    @Override
    public ProtectedObjectFull addDirectory(String taskGuid, ProtectedObjectRequest request) {
        return (ProtectedObjectFull) intercept(ADD_DIRECTORY, ctx -> super.addDirectory(taskGuid, request), taskGuid, request);
    }

    @Override
    public ProtectedObjectFull addContainer(String taskGuid, NameAndGuid container) {
        return (ProtectedObjectFull) intercept(ADD_CONTAINER, ctx -> super.addContainer(taskGuid, container), taskGuid, container);
    }

    @Override
    public Map<String, String> findByPath(String taskGuid, String path) {
        return (Map<String, String>) intercept(FIND_BY_PATH, ctx -> super.findByPath(taskGuid, path), taskGuid, path);
    }

    @Override
    public ProtectedObjectFull move(String taskGuid, String guid, NameAndGuid target) {
        return (ProtectedObjectFull) intercept(MOVE, ctx -> super.move(taskGuid, guid, target), taskGuid, guid, target);
    }

    @Override
    public ProtectedObjectTemp addTemp(String taskGuid, String authorization, ProtectedObjectRequest request) {
        return (ProtectedObjectTemp) intercept(ADD_TEMP, ctx -> super.addTemp(taskGuid, authorization, request), taskGuid, authorization, request);
    }

    @Override
    public void verification(String taskGuid, String guid, VerificationStatus status) {
        intercept(VERIFICATION, ctx -> {
            super.verification(taskGuid, guid, status);
            return null;
        }, taskGuid, guid, status);
    }

    private Object intercept(Method method, Function<InvocationContext, Object> forward, Object... args) {
        try {
            return InvocationContexts.performAroundInvoke(this, method, forward, args, chain, bindings);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new ArcUndeclaredThrowableException(e);
        }
    }
}
