/*
 * Describes MethodValidationInterceptor to the container. create builds the interceptor and fills
 * its validator field from the injected supplier. The interceptor is bound by MethodValidated and
 * handles both constructor and method calls, dispatching each to the matching validation method.
 */
package io.quarkus.hibernate.validator.runtime.interceptor;

import io.quarkus.arc.InjectableInterceptor;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.InterceptionType;
import javax.interceptor.InvocationContext;
import javax.validation.Validator;

public class MethodValidationInterceptor_Bean implements InjectableInterceptor, Supplier {

    /**
     * This supplier yields the provider for the Validator bean, which is the producer-method bean
     * backed by ValidatorProvider.
     */
    private final Supplier validatorSupplier;

    public MethodValidationInterceptor_Bean(Supplier validatorSupplier) {
        this.validatorSupplier = validatorSupplier;
    }

    public String getIdentifier() {
        return "e67892adffbbe5c526e5ca59ba4ae77d2b01ebe4";
    }

    public Object get() {
        return this;
    }

    public MethodValidationInterceptor create(CreationalContext context) {
        MethodValidationInterceptor instance = new MethodValidationInterceptor();
        InjectableReferenceProvider provider = (InjectableReferenceProvider) validatorSupplier.get();
        // The validator is assigned directly after construction, so it is set before the instance
        // is returned for any interception.
        instance.validator = (Validator) provider.get(CreationalContextImpl.child(provider, context));
        return instance;
    }

    public MethodValidationInterceptor get(CreationalContext context) {
        return create(context);
    }

    public Set getTypes() {
        return Set.of(MethodValidationInterceptor.class, Object.class);
    }

    public Class getBeanClass() {
        return MethodValidationInterceptor.class;
    }

    public Set getInterceptorBindings() {
        // If MethodValidated were missing from the class, getAnnotation would return null and
        // Set.of would throw NullPointerException.
        return Set.of(MethodValidationInterceptor.class.getAnnotation(MethodValidated.class));
    }

    public boolean intercepts(InterceptionType type) {
        // Unlike the request-context and lock interceptors, this one also wraps constructor calls.
        return type == InterceptionType.AROUND_INVOKE || type == InterceptionType.AROUND_CONSTRUCT;
    }

    public Object intercept(InterceptionType type, Object instance, InvocationContext context) throws Exception {
        // For construction only validation runs and null is returned; for any other type the
        // validator's result becomes the call's result.
        if (type == InterceptionType.AROUND_CONSTRUCT) {
            ((MethodValidationInterceptor) instance).validateConstructorInvocation(context);
            return null;
        }
        return ((MethodValidationInterceptor) instance).validateMethodInvocation(context);
    }

    public int getPriority() {
        // The JAX-RS endpoint interceptor uses the same value, 4800, so nothing here decides which
        // of the two runs first.
        return 4800;
    }
}
