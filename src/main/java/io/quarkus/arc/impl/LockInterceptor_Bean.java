/*
 * Describes LockInterceptor to the container, which uses it for methods bound with Lock. Each get
 * builds a new instance. Only AROUND_INVOKE is intercepted, and each such call is passed to the
 * instance's lock method.
 */
package io.quarkus.arc.impl;

import io.quarkus.arc.InjectableInterceptor;
import io.quarkus.arc.Lock;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.InterceptionType;
import javax.interceptor.InvocationContext;

public class LockInterceptor_Bean implements InjectableInterceptor, Supplier {

    public String getIdentifier() {
        return "265f70500b5c319107189b4d187fe5f30f2cb0f4";
    }

    public Object get() {
        return this;
    }

    public LockInterceptor create(CreationalContext context) {
        // No scope is declared, so get calls create and each lookup builds a fresh interceptor.
        return new LockInterceptor();
    }

    public LockInterceptor get(CreationalContext context) {
        return create(context);
    }

    public Set getTypes() {
        return Set.of(LockInterceptor.class, Object.class);
    }

    public Class getBeanClass() {
        return LockInterceptor.class;
    }

    public Set getInterceptorBindings() {
        // If the Lock annotation were missing from the class, getAnnotation would return null and
        // Set.of would throw NullPointerException.
        return Set.of(LockInterceptor.class.getAnnotation(Lock.class));
    }

    public boolean intercepts(InterceptionType type) {
        return type == InterceptionType.AROUND_INVOKE;
    }

    public Object intercept(InterceptionType type, Object instance, InvocationContext context) throws Exception {
        // The value returned by lock becomes the result of the intercepted call.
        return ((LockInterceptor) instance).lock(context);
    }

    public int getPriority() {
        // Priority 0 is the lowest value among the interceptors here, so under CDI ordering this
        // one runs outermost.
        return 0;
    }
}
