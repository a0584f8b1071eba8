/*
 * Builds the singleton bean exposed as CDIDelegatingTransactionManager, TransactionManager and
 * Object. create calls the no-argument constructor and then assigns three Event fields directly.
 * Each field is bound by one qualifier to a lifecycle point of the TransactionScoped context:
 * Initialized, BeforeDestroyed and Destroyed. get returns the instance held by the Singleton
 * context, so these events are wired once per container.
 */
package io.quarkus.narayana.jta.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.EventProvider;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.BeforeDestroyed;
import javax.enterprise.context.Destroyed;
import javax.enterprise.context.Initialized;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.event.Event;
import javax.inject.Singleton;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.TransactionScoped;

public class CDIDelegatingTransactionManager_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "c64c2e2293a2faa31865abb05485a44bdc5ff4b8";
    }

    public Object get() {
        return this;
    }

    public CDIDelegatingTransactionManager create(CreationalContext context) {
        CDIDelegatingTransactionManager instance = new CDIDelegatingTransactionManager();
        // Only the Initialized event is typed Transaction, while the two destroy events are typed
        // Object. The single qualifier from the immutable Set.of is copied into a new HashSet for
        // each EventProvider. The fields are set directly after construction, so they must be
        // accessible from this package and are still null inside the constructor.
        instance.transactionScopeInitialized = (Event) new EventProvider(Transaction.class, new HashSet(Set.of(Initialized.Literal.of(TransactionScoped.class)))).get(context);
        instance.transactionScopeBeforeDestroyed = (Event) new EventProvider(Object.class, new HashSet(Set.of(BeforeDestroyed.Literal.of(TransactionScoped.class)))).get(context);
        instance.transactionScopeDestroyed = (Event) new EventProvider(Object.class, new HashSet(Set.of(Destroyed.Literal.of(TransactionScoped.class)))).get(context);
        return instance;
    }

    public CDIDelegatingTransactionManager get(CreationalContext context) {
        return (CDIDelegatingTransactionManager) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        // TransactionManager in this set is what lets injection points of that interface resolve
        // to this bean.
        return Set.of(CDIDelegatingTransactionManager.class, TransactionManager.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return CDIDelegatingTransactionManager.class;
    }
}
