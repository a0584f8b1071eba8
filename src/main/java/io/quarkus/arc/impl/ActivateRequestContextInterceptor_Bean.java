/*
 * Describes ActivateRequestContextInterceptor to the container. It creates the interceptor,
 * reports its binding and priority, and routes calls to it. Only AROUND_INVOKE is intercepted, and
 * each intercepted call is passed to the instance's aroundInvoke.
 */
package io.quarkus.arc.impl;

import io.quarkus.arc.InjectableInterceptor;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.control.ActivateRequestContext;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.InterceptionType;
import javax.interceptor.InvocationContext;

public class ActivateRequestContextInterceptor_Bean implements InjectableInterceptor, Supplier {

    public String getIdentifier() {
        return "dbf1993ec212e2fe67e79bbe5aaa6fa38a029def";
    }

    public Object get() {
        return this;
    }

    public ActivateRequestContextInterceptor create(CreationalContext context) {
        return new ActivateRequestContextInterceptor();
    }

    public ActivateRequestContextInterceptor get(CreationalContext context) {
        // No scope is declared, so each get builds a new interceptor instance.
        return create(context);
    }

    public Set getTypes() {
        return Set.of(ActivateRequestContextInterceptor.class, Object.class);
    }

    public Class getBeanClass() {
        return ActivateRequestContextInterceptor.class;
    }

    public Set getInterceptorBindings() {
        // The binding is read at runtime from the ActivateRequestContext annotation on the
        // interceptor class. If that annotation were missing, getAnnotation would return null and
        // Set.of would throw NullPointerException.
        return Set.of(ActivateRequestContextInterceptor.class.getAnnotation(ActivateRequestContext.class));
    }

    public boolean intercepts(InterceptionType type) {
        // Constructor and lifecycle callbacks are not intercepted; the container passes only
        // business method calls to intercept.
        return type == InterceptionType.AROUND_INVOKE;
    }

    public Object intercept(InterceptionType type, Object instance, InvocationContext context) throws Exception {
        return ((ActivateRequestContextInterceptor) instance).aroundInvoke(context);
    }

    public int getPriority() {
        // Under CDI, interceptors with lower priority values run first. LockInterceptor's 0
        // therefore wraps this one's 100, and both wrap the validation interceptors at 4800.
        return 100;
    }
}
