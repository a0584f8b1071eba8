/*
 * Describes TransactionalInterceptorNever as an around-invoke interceptor bean bound to
 * Transactional at priority 200. Each create builds a new interceptor and sets its
 * transactionManager field from the provider returned by the constructor's supplier, resolved
 * under a child creational context. get simply delegates to create, so no instance is cached here.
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

public class TransactionalInterceptorNever_Bean implements InjectableInterceptor, Supplier {

    /**
     * Read only inside create, so the TransactionManager provider is looked up when an interceptor
     * is built rather than when this bean object is constructed.
     */
    private final Supplier transactionManagerSupplier;

    public TransactionalInterceptorNever_Bean(Supplier transactionManagerSupplier) {
        this.transactionManagerSupplier = transactionManagerSupplier;
    }

    public String getIdentifier() {
        return "21f9a7fce8531212528baec31dd64e7867401c4c";
    }

    public Object get() {
        return this;
    }

    public TransactionalInterceptorNever create(CreationalContext context) {
        TransactionalInterceptorNever instance = new TransactionalInterceptorNever();
        InjectableReferenceProvider provider = (InjectableReferenceProvider) transactionManagerSupplier.get();
        instance.transactionManager = (TransactionManager) provider.get(CreationalContextImpl.child(provider, context));
        return instance;
    }

    public TransactionalInterceptorNever get(CreationalContext context) {
        return create(context);
    }

    public Set getTypes() {
        return Set.of(TransactionalInterceptorNever.class, Object.class);
    }

    public Class getBeanClass() {
        return TransactionalInterceptorNever.class;
    }

    public Set getInterceptorBindings() {
        return Set.of(TransactionalInterceptorNever.class.getAnnotation(Transactional.class));
    }

    public boolean intercepts(InterceptionType type) {
        // Returns false for every other interception type, so the container uses this interceptor
        // only around method calls.
        return type == InterceptionType.AROUND_INVOKE;
    }

    public Object intercept(InterceptionType type, Object instance, InvocationContext context) throws Exception {
        // The instance must be one produced by this bean's create; any other type fails the cast
        // with ClassCastException.
        return ((TransactionalInterceptorNever) instance).intercept(context);
    }

    public int getPriority() {
        return 200;
    }
}
