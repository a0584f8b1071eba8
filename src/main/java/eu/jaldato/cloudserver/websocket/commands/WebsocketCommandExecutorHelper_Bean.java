/*
 * Registers WebsocketCommandExecutorHelper with the ArC container as a singleton bean whose five
 * constructor dependencies come from suppliers handed in when the descriptor is built. The
 * container calls get(CreationalContext), which asks the active Singleton context for the shared
 * instance; that context calls create when no instance exists yet. create resolves each dependency
 * through reference and then invokes the constructor. Supplier.get returns the descriptor itself,
 * so other descriptors can hold this bean as a supplier.
 */
package eu.jaldato.cloudserver.websocket.commands;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class WebsocketCommandExecutorHelper_Bean implements InjectableBean, Supplier {

    /**
     * Each supplier yields an InjectableReferenceProvider for one constructor argument, and it is
     * unwrapped only inside create, never when this descriptor is constructed.
     */
    private final Supplier protectedObjectServiceSupplier;
    private final Supplier spConfigServiceSupplier;
    private final Supplier dbObjectsSupplier;
    private final Supplier mapperSupplier;
    private final Supplier taskServiceSupplier;

    public WebsocketCommandExecutorHelper_Bean(Supplier protectedObjectServiceSupplier, Supplier spConfigServiceSupplier, Supplier dbObjectsSupplier, Supplier mapperSupplier, Supplier taskServiceSupplier) {
        this.protectedObjectServiceSupplier = protectedObjectServiceSupplier;
        this.spConfigServiceSupplier = spConfigServiceSupplier;
        this.dbObjectsSupplier = dbObjectsSupplier;
        this.mapperSupplier = mapperSupplier;
        this.taskServiceSupplier = taskServiceSupplier;
    }

    public String getIdentifier() {
        return "97d58f1fa3e51bb53e859e280c874746f7cdca68";
    }

    public Object get() {
        return this;
    }

    public WebsocketCommandExecutorHelper create(CreationalContext context) {
        // Argument order must match the helper's constructor: protectedObjectService,
        // spConfigService, dbObjects, mapper, taskService. Each dependency gets a child of the
        // given context, so it is bound to this bean's creation.
        return new WebsocketCommandExecutorHelper(reference(protectedObjectServiceSupplier, context), reference(spConfigServiceSupplier, context), reference(dbObjectsSupplier, context), reference(mapperSupplier, context), reference(taskServiceSupplier, context));
    }

    public WebsocketCommandExecutorHelper get(CreationalContext context) {
        // The passed context is ignored; a fresh CreationalContextImpl for this bean goes to the
        // Singleton context, which returns the existing instance or runs create once.
        return (WebsocketCommandExecutorHelper) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(WebsocketCommandExecutorHelper.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return WebsocketCommandExecutorHelper.class;
    }

    /**
     * The cast to T takes its type from the constructor parameter at the call site, so a supplier
     * of the wrong type fails there with ClassCastException.
     */
    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
