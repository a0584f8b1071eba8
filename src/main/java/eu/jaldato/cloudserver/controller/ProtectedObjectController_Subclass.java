/*
 * Subclasses ProtectedObjectController so that each overridden endpoint call passes through a
 * one-element around-invoke chain holding the validation interceptor before reaching the
 * superclass method. Each override packages its arguments and a lambda that forwards to super, and
 * hands both to intercept. intercept resolves the reflective Method for the name, runs the chain,
 * and rethrows or wraps failures. The chain and bindings are fixed in the constructor. The Method
 * cache is static and shared by all instances.
 */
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

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.enterprise.context.spi.CreationalContext;
import javax.interceptor.InvocationContext;

public class ProtectedObjectController_Subclass extends ProtectedObjectController implements Subclass {

    /**
     * Maps a method name to its reflective Method. It is filled lazily and is a concurrent map
     * because endpoint calls can arrive on several threads at once.
     */
    private static final Map<String, Method> METHODS = new ConcurrentHashMap<>();
    /**
     * Holds exactly one around-invoke step: the validation interceptor paired with its instance.
     */
    private final List<InterceptorInvocation> chain;
    private final Set bindings;

    public ProtectedObjectController_Subclass(CreationalContext context, InjectableInterceptor validation) {
        // The interceptor instance is created under a child of this bean's creational context, so
        // it is destroyed along with the controller.
        Object interceptor = validation.get(CreationalContextImpl.child(validation, context));
        this.chain = List.of(InterceptorInvocation.aroundInvoke(validation, interceptor));
        // These bindings are passed on every invocation so the interceptor can see which
        // annotations triggered it.
        this.bindings = validation.getInterceptorBindings();
    }

    @Override
    public ProtectedObjectFull addDirectory(String taskGuid, ProtectedObjectRequest request) {
        return (ProtectedObjectFull) intercept("addDirectory", ctx -> super.addDirectory(taskGuid, request), taskGuid, request);
    }

    @Override
    public ProtectedObjectFull addContainer(String taskGuid, NameAndGuid container) {
        return (ProtectedObjectFull) intercept("addContainer", ctx -> super.addContainer(taskGuid, container), taskGuid, container);
    }

    @Override
    public Map<String, String> findByPath(String taskGuid, String path) {
        return (Map<String, String>) intercept("findByPath", ctx -> super.findByPath(taskGuid, path), taskGuid, path);
    }

    @Override
    public ProtectedObjectFull move(String taskGuid, String guid, NameAndGuid target) {
        return (ProtectedObjectFull) intercept("move", ctx -> super.move(taskGuid, guid, target), taskGuid, guid, target);
    }

    @Override
    public ProtectedObjectTemp addTemp(String taskGuid, String authorization, ProtectedObjectRequest request) {
        return (ProtectedObjectTemp) intercept("addTemp", ctx -> super.addTemp(taskGuid, authorization, request), taskGuid, authorization, request);
    }

    @Override
    public void verification(String taskGuid, String guid, VerificationStatus status) {
        // verification returns void, so the forwarding lambda returns null to satisfy the Function
        // signature, and the result of intercept is discarded.
        intercept("verification", ctx -> {
            super.verification(taskGuid, guid, status);
            return null;
        }, taskGuid, guid, status);
    }

    // the validated endpoint methods have names of their own
    private Object intercept(String name, Function<InvocationContext, Object> forward, Object... args) {
        // The lookup matches by name alone among the public methods of the controller class. The
        // first call for a name scans getMethods, and later calls reuse the cached Method. If no
        // method has the name, findAny().get() throws NoSuchElementException.
        Method method = METHODS.computeIfAbsent(name,
                n -> Arrays.stream(ProtectedObjectController.class.getMethods()).filter(m -> m.getName().equals(n)).findAny().get());
        try {
            return InvocationContexts.performAroundInvoke(this, method, forward, args, chain, bindings);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new ArcUndeclaredThrowableException(e);
        }
    }
}
