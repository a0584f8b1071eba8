/*
 * Registers the one UnprotectedObjectController with the Arc container. create builds the
 * controller with its no-argument constructor and then fills its task, unprotected object and
 * agent service fields through the reference helper. get hands the work to the Singleton context,
 * which keeps one instance and calls create only when it has none. The three suppliers stay
 * unresolved until that first create.
 */
package eu.jaldato.cloudserver.controller;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class UnprotectedObjectController_Bean implements InjectableBean, Supplier {

    /**
     * Each of the three suppliers returns an InjectableReferenceProvider; reference turns it into
     * the service.
     */
    private final Supplier taskServiceSupplier;
    private final Supplier unprotectedObjectServiceSupplier;
    private final Supplier agentServiceSupplier;

    public UnprotectedObjectController_Bean(Supplier taskServiceSupplier, Supplier unprotectedObjectServiceSupplier, Supplier agentServiceSupplier) {
        this.taskServiceSupplier = taskServiceSupplier;
        this.unprotectedObjectServiceSupplier = unprotectedObjectServiceSupplier;
        this.agentServiceSupplier = agentServiceSupplier;
    }

    /**
     * Fixed identifier this bean reports to the container.
     */
    public String getIdentifier() {
        return "b19a6523948b49d43366ba75e9ae7f8d2796a843";
    }

    /**
     * Returns the bean object itself rather than a controller.
     */
    public Object get() {
        return this;
    }

    /**
     * The fields are assigned after construction, so the controller's constructor runs before any
     * of its services are set.
     */
    public UnprotectedObjectController create(CreationalContext context) {
        UnprotectedObjectController instance = new UnprotectedObjectController();
        instance.taskService = reference(taskServiceSupplier, context);
        instance.unprotectedObjectService = reference(unprotectedObjectServiceSupplier, context);
        instance.agentService = reference(agentServiceSupplier, context);
        return instance;
    }

    /**
     * The given context is ignored, and a new one is made for this bean.
     */
    public UnprotectedObjectController get(CreationalContext context) {
        return (UnprotectedObjectController) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    /**
     * The controller can be injected only as UnprotectedObjectController or as Object.
     */
    public Set getTypes() {
        return Set.of(UnprotectedObjectController.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return UnprotectedObjectController.class;
    }

    /**
     * The cast to the field type is unchecked, so a mismatch shows up as a ClassCastException at
     * the assignment in create.
     */
    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
