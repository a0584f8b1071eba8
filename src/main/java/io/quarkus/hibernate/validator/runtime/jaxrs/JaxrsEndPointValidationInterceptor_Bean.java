/*
 * Describes JaxrsEndPointValidationInterceptor to the container. It is bound by
 * JaxrsEndPointValidated and validates both constructor and method calls. create builds the
 * interceptor and injects two dependencies: the RESTEasy config support by direct assignment, and
 * the validator by reflective write into its superclass. Each get builds a new instance because no
 * scope is declared.
 */
package io.quarkus.hibernate.validator.runtime.jaxrs;

import io.quarkus.arc.InjectableInterceptor;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.hibernate.validator.runtime.interceptor.AbstractMethodValidationInterceptor;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.InterceptionType;
import javax.interceptor.InvocationContext;

public class JaxrsEndPointValidationInterceptor_Bean implements InjectableInterceptor, Supplier {

    private final Supplier resteasyConfigSupportSupplier;
    /**
     * Each supplier yields an InjectableReferenceProvider; both are unwrapped only inside create.
     */
    private final Supplier validatorSupplier;

    public JaxrsEndPointValidationInterceptor_Bean(Supplier resteasyConfigSupportSupplier, Supplier validatorSupplier) {
        this.resteasyConfigSupportSupplier = resteasyConfigSupportSupplier;
        this.validatorSupplier = validatorSupplier;
    }

    public String getIdentifier() {
        return "88794543a5dab8377d0431a919f007055f763e69";
    }

    public Object get() {
        return this;
    }

    public JaxrsEndPointValidationInterceptor create(CreationalContext context) {
        JaxrsEndPointValidationInterceptor instance = new JaxrsEndPointValidationInterceptor();
        InjectableReferenceProvider provider1 = (InjectableReferenceProvider) resteasyConfigSupportSupplier.get();
        // The RESTEasy config support is fetched with a child of the caller's context and assigned
        // straight to the instance's field.
        instance.resteasyConfigSupport = (ResteasyConfigSupport) provider1.get(CreationalContextImpl.child(provider1, context));
        InjectableReferenceProvider provider2 = (InjectableReferenceProvider) validatorSupplier.get();
        // The validator field is declared on AbstractMethodValidationInterceptor, so it is written
        // by reflection naming that class and the field "validator". Renaming the field there
        // breaks this line at runtime, not at compile time.
        Reflections.writeField(AbstractMethodValidationInterceptor.class, "validator", instance, provider2.get(CreationalContextImpl.child(provider2, context)));
        return instance;
    }

    public JaxrsEndPointValidationInterceptor get(CreationalContext context) {
        return create(context);
    }

    public Set getTypes() {
        return Set.of(JaxrsEndPointValidationInterceptor.class, Object.class);
    }

    public Class getBeanClass() {
        return JaxrsEndPointValidationInterceptor.class;
    }

    public Set getInterceptorBindings() {
        return Set.of(JaxrsEndPointValidationInterceptor.class.getAnnotation(JaxrsEndPointValidated.class));
    }

    public boolean intercepts(InterceptionType type) {
        // Both constructor and business method calls are intercepted, matching
        // MethodValidationInterceptor.
        return type == InterceptionType.AROUND_INVOKE || type == InterceptionType.AROUND_CONSTRUCT;
    }

    public Object intercept(InterceptionType type, Object instance, InvocationContext context) throws Exception {
        // For construction only validation runs and null is returned; for any other type the
        // validator's result becomes the call's result.
        if (type == InterceptionType.AROUND_CONSTRUCT) {
            ((JaxrsEndPointValidationInterceptor) instance).validateConstructorInvocation(context);
            return null;
        }
        return ((JaxrsEndPointValidationInterceptor) instance).validateMethodInvocation(context);
    }

    public int getPriority() {
        // The same 4800 as MethodValidationInterceptor, so their relative order is not fixed by
        // priority alone; both run inside the lock and request-context interceptors.
        return 4800;
    }
}
