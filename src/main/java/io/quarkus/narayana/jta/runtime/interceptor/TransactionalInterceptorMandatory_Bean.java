/*
 * Registers TransactionalInterceptorMandatory with the ArC container as an interceptor for methods
 * bound by Transactional, active only around method invocations and ordered by priority 200. get
 * consults no context and calls create, so each request yields a new interceptor. create fills
 * that interceptor's TransactionManager from the supplier's provider under a child of the given
 * context. The container then calls intercept with that instance, which hands the call to the
 * instance's own intercept(InvocationContext).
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

public class TransactionalInterceptorMandatory_Bean implements InjectableInterceptor, Supplier {

    private final Supplier transactionManagerSupplier;

    public TransactionalInterceptorMandatory_Bean(Supplier transactionManagerSupplier) {
        this.transactionManagerSupplier = transactionManagerSupplier;
    }

    public String getIdentifier() {
        return "e22f4ecdc0ec312261378fc9f3542232600174a0";
    }

    public Object get() {
        return this;
    }

    public TransactionalInterceptorMandatory create(CreationalContext context) {
        TransactionalInterceptorMandatory instance = new TransactionalInterceptorMandatory();
        InjectableReferenceProvider provider = (InjectableReferenceProvider) transactionManagerSupplier.get();
        instance.transactionManager = (TransactionManager) provider.get(CreationalContextImpl.child(provider, context));
        return instance;
    }

    public TransactionalInterceptorMandatory get(CreationalContext context) {
        return create(context);
    }

    public Set getTypes() {
        return Set.of(TransactionalInterceptorMandatory.class, Object.class);
    }

    public Class getBeanClass() {
        return TransactionalInterceptorMandatory.class;
    }

    public Set getInterceptorBindings() {
        // The binding is read from the Transactional annotation on the interceptor class, so its
        // attribute values there decide which bound methods this interceptor matches. Without that
        // annotation, getAnnotation returns null and Set.of throws NullPointerException.
        return Set.of(TransactionalInterceptorMandatory.class.getAnnotation(Transactional.class));
    }

    public boolean intercepts(InterceptionType type) {
        return type == InterceptionType.AROUND_INVOKE;
    }

    public Object intercept(InterceptionType type, Object instance, InvocationContext context) throws Exception {
        return ((TransactionalInterceptorMandatory) instance).intercept(context);
    }

    public int getPriority() {
        return 200;
    }
}
