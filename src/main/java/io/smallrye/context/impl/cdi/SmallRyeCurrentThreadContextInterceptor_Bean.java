/*
 * Describes SmallRyeCurrentThreadContextInterceptor to the container as an around-invoke
 * interceptor bound by @CurrentThreadContext. create and get both build a fresh interceptor.
 * intercept casts the instance it is given and hands the invocation to that instance's
 * manageCurrentContext method.
 */
package io.smallrye.context.impl.cdi;

import io.quarkus.arc.InjectableInterceptor;

import io.smallrye.context.api.CurrentThreadContext;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.InterceptionType;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

public class SmallRyeCurrentThreadContextInterceptor_Bean implements InjectableInterceptor, Supplier {

    public String getIdentifier() {
        return "867583f5d9cd0caa502cc14d54a418974863a0e3";
    }

    public Object get() {
        return this;
    }

    public SmallRyeCurrentThreadContextInterceptor create(CreationalContext context) {
        return new SmallRyeCurrentThreadContextInterceptor();
    }

    public SmallRyeCurrentThreadContextInterceptor get(CreationalContext context) {
        return create(context);
    }

    public Set getTypes() {
        return Set.of(SmallRyeCurrentThreadContextInterceptor.class, Object.class);
    }

    public Class getBeanClass() {
        return SmallRyeCurrentThreadContextInterceptor.class;
    }

    public Set getInterceptorBindings() {
        // The binding is read reflectively from the interceptor class's own @CurrentThreadContext
        // annotation, so its member values follow whatever that annotation declares.
        return Set.of(SmallRyeCurrentThreadContextInterceptor.class.getAnnotation(CurrentThreadContext.class));
    }

    public boolean intercepts(InterceptionType type) {
        // Around-construct and lifecycle callbacks are not intercepted.
        return type == InterceptionType.AROUND_INVOKE;
    }

    public Object intercept(InterceptionType type, Object instance, InvocationContext context) throws Exception {
        return ((SmallRyeCurrentThreadContextInterceptor) instance).manageCurrentContext(context);
    }

    public int getPriority() {
        // PLATFORM_BEFORE places this interceptor in the earliest priority range, ahead of
        // application interceptors.
        return Interceptor.Priority.PLATFORM_BEFORE;
    }
}
