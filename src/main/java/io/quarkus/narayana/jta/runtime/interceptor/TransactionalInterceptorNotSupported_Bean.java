/*
 * Registers TransactionalInterceptorNotSupported as an interceptor bean bound to Transactional
 * that wraps method invocations at priority 200. The container calls create through get for each
 * instance it needs. Every new interceptor has its transactionManager injected from the supplier's
 * provider. intercept receives that instance and passes the InvocationContext on to the instance's
 * own intercept method.
 */
package io.quarkus.narayana.jta.runtime.interceptor;

import io.quarkus.arc.InjectableInterceptor;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.InterceptionType;
import javax.interceptor.InvocationContext;
import javax.transaction.TransactionManager;
import javax.transaction.Transactional;

public class TransactionalInterceptorNotSupported_Bean implements InjectableInterceptor, Supplier {

    private final Supplier transactionManagerSupplier;

    public TransactionalInterceptorNotSupported_Bean(Supplier transactionManagerSupplier) {
        this.transactionManagerSupplier = transactionManagerSupplier;
    }

    public String getIdentifier() {
        return "60d170ed8cc73627a9dc3f6c7616102b12d2d329";
    }

    public Object get() {
        return this;
    }

    public TransactionalInterceptorNotSupported create(CreationalContext context) {
        TransactionalInterceptorNotSupported instance = new TransactionalInterceptorNotSupported();
        InjectableReferenceProvider provider = (InjectableReferenceProvider) transactionManagerSupplier.get();
        // The field is assigned directly after the no-argument constructor, so it must be
        // accessible from this package and is still null while the constructor runs.
        instance.transactionManager = (TransactionManager) provider.get(CreationalContextImpl.child(provider, context));
        return instance;
    }

    public TransactionalInterceptorNotSupported get(CreationalContext context) {
        return create(context);
    }

    public Set getTypes() {
        return Set.of(TransactionalInterceptorNotSupported.class, Object.class);
    }

    public Class getBeanClass() {
        return TransactionalInterceptorNotSupported.class;
    }

    public Set getInterceptorBindings() {
        // Set.of gets the Transactional annotation found on the interceptor class; a class without
        // it would make getAnnotation return null and Set.of throw NullPointerException.
        return Set.of(TransactionalInterceptorNotSupported.class.getAnnotation(Transactional.class));
    }

    public boolean intercepts(InterceptionType type) {
        return type == InterceptionType.AROUND_INVOKE;
    }

    public Object intercept(InterceptionType type, Object instance, InvocationContext context) throws Exception {
        return ((TransactionalInterceptorNotSupported) instance).intercept(context);
    }

    public int getPriority() {
        // The same priority, 200, is returned by each of the six Transactional interceptor beans;
        // under the interceptor ordering rule, lower values run earlier in the chain.
        return 200;
    }
}
