/*
 * Passes each call on UnprotectedObjectService through to the instance held by the bean's context,
 * resolving that instance again on every call in the same way as the other client proxies. The two
 * delete overloads differ by their second argument, a single guid string or a list of objects, and
 * each reaches the delegate method with the same signature. The inherited code runs only while
 * bean is still null.
 */
package eu.jaldato.cloudserver.service;

import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.generated.objects.tables.pojos.UnprotectedObject;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.List;

public class UnprotectedObjectService_ClientProxy
        extends UnprotectedObjectService
        implements ClientProxy {

    /**
     * Non-null once construction succeeds, since getScope() is called on it in the constructor.
     */
    private final UnprotectedObjectService_Bean bean;
    private final InjectableContext context;

    public UnprotectedObjectService_ClientProxy(
            UnprotectedObjectService_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private UnprotectedObjectService delegate() {
        UnprotectedObjectService_Bean bean = this.bean;
        return (UnprotectedObjectService) ClientProxies
                .getApplicationScopedDelegate(context, bean);
    }

    @Override
    public Object arc_contextualInstance() {
        return delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public void delete(
            Task task,
            String guid) {
        if (bean != null) {
            // Forwards the single-guid variant; the list variant below is a separate overload.
            delegate().delete(task, guid);
        } else {
            super.delete(task, guid);
        }
    }

    @Override
    public void delete(
            Task task,
            List<UnprotectedObject> objects) {
        if (bean != null) {
            delegate().delete(task, objects);
        } else {
            super.delete(task, objects);
        }
    }

    @Override
    public long count(Task task) {
        if (bean != null) {
            // The long count comes straight from the delegate.
            return delegate().count(task);
        }
        return super.count(task);
    }

    @Override
    public List<UnprotectedObject> getByTypes(
            Task task,
            String[] types, int offset, int limit) {
        // The types array, offset and limit reach the delegate unchanged; the proxy validates none
        // of them.
        if (bean != null) {
            return delegate().getByTypes(task, types, offset, limit);
        }
        return super.getByTypes(task, types, offset, limit);
    }

    @Override
    public String toString() {
        if (bean != null) {
            return delegate().toString();
        }
        return super.toString();
    }

    @Override
    public void add(
            Task task,
            List<UnprotectedObject> objects) {
        if (bean != null) {
            // The list reference is handed to the delegate as is.
            delegate().add(task, objects);
        } else {
            super.add(task, objects);
        }
    }
}
