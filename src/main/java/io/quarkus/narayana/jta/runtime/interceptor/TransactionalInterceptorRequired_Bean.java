/*
 * Describes TransactionalInterceptorRequired to the ArC container as an around-invoke interceptor
 * for the Transactional binding at priority 200. Because get calls create directly, every lookup
 * constructs a new interceptor. Each new interceptor receives a TransactionManager resolved from
 * the supplier's provider. intercept only casts the instance and forwards the InvocationContext to
 * it.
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

public class TransactionalInterceptorRequired_Bean implements InjectableInterceptor, Supplier {

    private final Supplier transactionManagerSupplier;

    public TransactionalInterceptorRequired_Bean(Supplier transactionManagerSupplier) {
        this.transactionManagerSupplier = transactionManagerSupplier;
    }

    public String getIdentifier() {
        return "e2b3bbed373f3c7bfe2b452cca1e99e063f8f185";
    }

    public Object get() {
        return this;
    }

    public TransactionalInterceptorRequired create(CreationalContext context) {
        TransactionalInterceptorRequired instance = new TransactionalInterceptorRequired();
        InjectableReferenceProvider provider = (InjectableReferenceProvider) transactionManagerSupplier.get();
        // The manager is requested under a child of the interceptor's own creational context, so
        // its creation is tracked under this interceptor.
        instance.transactionManager = (TransactionManager) provider.get(CreationalContextImpl.child(provider, context));
        return instance;
    }

    public TransactionalInterceptorRequired get(CreationalContext context) {
        return create(context);
    }

    public Set getTypes() {
        return Set.of(TransactionalInterceptorRequired.class, Object.class);
    }

    public Class getBeanClass() {
        return TransactionalInterceptorRequired.class;
    }

    public Set getInterceptorBindings() {
        // The binding set holds exactly the Transactional annotation declared on the interceptor
        // class, whose attributes select the methods this interceptor applies to.
        return Set.of(TransactionalInterceptorRequired.class.getAnnotation(Transactional.class));
    }

    public boolean intercepts(InterceptionType type) {
        return type == InterceptionType.AROUND_INVOKE;
    }

    public Object intercept(InterceptionType type, Object instance, InvocationContext context) throws Exception {
        // The cast accepts only instances of TransactionalInterceptorRequired, which is what
        // create returns; any exception thrown by the interceptor propagates unchanged.
        return ((TransactionalInterceptorRequired) instance).intercept(context);
    }

    public int getPriority() {
        return 200;
    }
}
