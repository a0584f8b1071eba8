/*
 * Describes TransactionalInterceptorSupports as an interceptor bean bound to Transactional,
 * applied around method invocations at priority 200. Each call to get goes straight to create,
 * which constructs a new interceptor. create gives that interceptor the TransactionManager
 * resolved from the supplier under a child creational context. The container passes instances back
 * to intercept, and intercept forwards the InvocationContext to the instance's own method.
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

public class TransactionalInterceptorSupports_Bean implements InjectableInterceptor, Supplier {

    /**
     * Yields the provider of the TransactionManager bean; the provider is fetched again each time
     * create runs.
     */
    private final Supplier transactionManagerSupplier;

    public TransactionalInterceptorSupports_Bean(Supplier transactionManagerSupplier) {
        this.transactionManagerSupplier = transactionManagerSupplier;
    }

    public String getIdentifier() {
        return "2105d37d80ae18df04a22a6dd3c130b924a98c2c";
    }

    public Object get() {
        return this;
    }

    public TransactionalInterceptorSupports create(CreationalContext context) {
        TransactionalInterceptorSupports instance = new TransactionalInterceptorSupports();
        InjectableReferenceProvider provider = (InjectableReferenceProvider) transactionManagerSupplier.get();
        instance.transactionManager = (TransactionManager) provider.get(CreationalContextImpl.child(provider, context));
        return instance;
    }

    public TransactionalInterceptorSupports get(CreationalContext context) {
        return create(context);
    }

    public Set getTypes() {
        return Set.of(TransactionalInterceptorSupports.class, Object.class);
    }

    public Class getBeanClass() {
        return TransactionalInterceptorSupports.class;
    }

    public Set getInterceptorBindings() {
        // The interceptor class must carry Transactional for this to work; otherwise the null from
        // getAnnotation makes Set.of throw NullPointerException.
        return Set.of(TransactionalInterceptorSupports.class.getAnnotation(Transactional.class));
    }

    public boolean intercepts(InterceptionType type) {
        return type == InterceptionType.AROUND_INVOKE;
    }

    public Object intercept(InterceptionType type, Object instance, InvocationContext context) throws Exception {
        // Relies on the container passing an instance created by this bean; a different type
        // throws ClassCastException, and exceptions from the interceptor propagate to the caller.
        return ((TransactionalInterceptorSupports) instance).intercept(context);
    }

    public int getPriority() {
        return 200;
    }
}
