/*
 * Registers TransactionalInterceptorRequiresNew as an interceptor bean for Transactional methods,
 * limited to around-invoke interception and ranked at priority 200. create instantiates the
 * interceptor and sets its transactionManager from the provider delivered by the constructor's
 * supplier. get repeats this on every call because it bypasses all contexts. Invocations reach the
 * interceptor through intercept, which delegates to the instance.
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

public class TransactionalInterceptorRequiresNew_Bean implements InjectableInterceptor, Supplier {

    private final Supplier transactionManagerSupplier;

    public TransactionalInterceptorRequiresNew_Bean(Supplier transactionManagerSupplier) {
        this.transactionManagerSupplier = transactionManagerSupplier;
    }

    public String getIdentifier() {
        return "334c05594c82498aa9b867b9cf34777e626278f0";
    }

    public Object get() {
        return this;
    }

    public TransactionalInterceptorRequiresNew create(CreationalContext context) {
        TransactionalInterceptorRequiresNew instance = new TransactionalInterceptorRequiresNew();
        // The supplier is invoked for every new interceptor, so the provider it returns must be
        // available by the time the first Transactional method runs.
        InjectableReferenceProvider provider = (InjectableReferenceProvider) transactionManagerSupplier.get();
        instance.transactionManager = (TransactionManager) provider.get(CreationalContextImpl.child(provider, context));
        return instance;
    }

    public TransactionalInterceptorRequiresNew get(CreationalContext context) {
        return create(context);
    }

    public Set getTypes() {
        return Set.of(TransactionalInterceptorRequiresNew.class, Object.class);
    }

    public Class getBeanClass() {
        return TransactionalInterceptorRequiresNew.class;
    }

    public Set getInterceptorBindings() {
        return Set.of(TransactionalInterceptorRequiresNew.class.getAnnotation(Transactional.class));
    }

    public boolean intercepts(InterceptionType type) {
        // The comparison is on the enum constant, so AROUND_CONSTRUCT, lifecycle callbacks and
        // timeouts all return false.
        return type == InterceptionType.AROUND_INVOKE;
    }

    public Object intercept(InterceptionType type, Object instance, InvocationContext context) throws Exception {
        return ((TransactionalInterceptorRequiresNew) instance).intercept(context);
    }

    public int getPriority() {
        // Priority 200 places this interceptor relative to others in the chain, with lower values
        // called first; the other five Transactional interceptor beans use the same value.
        return 200;
    }
}
