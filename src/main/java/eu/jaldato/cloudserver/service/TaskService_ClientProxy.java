/*
 * Stands in for the TaskService instance wherever it is injected. Each overridden method looks up
 * the instance held by the bean's context and passes the call on with its arguments unchanged,
 * returning whatever that instance returns. The bean and the context are captured once in the
 * constructor, while delegate() resolves the instance again on every call, so the proxy keeps no
 * task state of its own and all callers share the state of that one instance. The inherited
 * TaskService code runs only when bean is still null. Each of the two isFinished and two
 * incrementItemsAndTransferCounter overloads reaches the delegate method with the same signature.
 */
package eu.jaldato.cloudserver.service;

import eu.jaldato.cloudserver.dto.CreateTaskRequest;
import eu.jaldato.cloudserver.dto.ProgressRequest;
import eu.jaldato.cloudserver.dto.TaskDTO;
import eu.jaldato.cloudserver.dto.TaskProgressDTO;
import eu.jaldato.cloudserver.dto.TaskStateDTO;
import eu.jaldato.cloudserver.dto.TaskStateErrorCodeDTO;
import eu.jaldato.cloudserver.dto.TaskStateSummaryDTO;
import eu.jaldato.cloudserver.enums.TaskStateType;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.List;
import java.util.Map;

public class TaskService_ClientProxy extends TaskService
        implements ClientProxy {

    /**
     * Assigned only after the superclass constructor returns, so it is null while that constructor
     * runs and set from then on.
     */
    private final TaskService_Bean bean;
    /**
     * Looked up once in the constructor for the bean's scope and reused by every delegate() call,
     * not fetched per call.
     */
    private final InjectableContext context;

    public TaskService_ClientProxy(TaskService_Bean bean) {
        this.bean = bean;
        // getScope() is called on bean here, so a null bean fails construction with a
        // NullPointerException; a fully built proxy therefore always has a non-null bean.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    /**
     * Resolves the real instance on every call instead of caching it, so the proxy always reaches
     * whatever instance the context currently holds for this bean.
     */
    private TaskService delegate() {
        TaskService_Bean bean = this.bean;
        return (TaskService) ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    /**
     * Hands out the real object behind the proxy, for code that must work with the unproxied
     * instance.
     */
    @Override
    public Object arc_contextualInstance() {
        return delegate();
    }

    /**
     * Returns the same bean object that was passed to the constructor.
     */
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public List<Task> getListByGuids(List<String> guids) {
        // The null check covers calls made by the superclass constructor before bean is assigned;
        // in that window the inherited code runs on the proxy itself. Every forwarding method
        // below uses the same check.
        if (bean != null) {
            return delegate().getListByGuids(guids);
        }
        return super.getListByGuids(guids);
    }

    @Override
    public String toString() {
        // Forwards, so the proxy prints as the underlying instance rather than as itself.
        if (bean != null) {
            return delegate().toString();
        }
        return super.toString();
    }

    @Override
    public void updateTaskOptionalProperties(
            Task task,
                                             Map<String, String> properties, boolean replace) {
        // The properties map and the replace flag pass through untouched; how they are applied is
        // decided entirely by the delegate.
        if (bean != null) {
            delegate().updateTaskOptionalProperties(task, properties, replace);
        } else {
            super.updateTaskOptionalProperties(task, properties, replace);
        }
    }

    @Override
    public void throwIfIsFinished(
            Task task) {
        if (bean != null) {
            // Any exception the delegate throws, such as the one this method exists to raise,
            // reaches the caller unchanged because the proxy neither catches nor wraps it.
            delegate().throwIfIsFinished(task);
        } else {
            super.throwIfIsFinished(task);
        }
    }

    @Override
    public boolean isFinished(
            Task task) {
        // Overload resolution picks this Task version at compile time; the TaskStateType overload
        // further down is forwarded separately.
        if (bean != null) {
            return delegate().isFinished(task);
        }
        return super.isFinished(task);
    }

    @Override
    public List<Task> getAllTasks() {
        if (bean != null) {
            return delegate().getAllTasks();
        }
        return super.getAllTasks();
    }

    @Override
    public void updateLastReturnedGuidForDeleted(String taskGuid,
                                                 String lastReturnedGuid) {
        if (bean != null) {
            delegate().updateLastReturnedGuidForDeleted(taskGuid, lastReturnedGuid);
        } else {
            super.updateLastReturnedGuidForDeleted(taskGuid, lastReturnedGuid);
        }
    }

    @Override
    public Task updateTaskProgress(
            String guid,
                                                                                      ProgressRequest request) {
        // Returns the delegate's Task result as is; the proxy adds no lookup or checks on guid.
        if (bean != null) {
            return delegate().updateTaskProgress(guid, request);
        }
        return super.updateTaskProgress(guid, request);
    }

    @Override
    public String getContextGuid(
            Task task) {
        if (bean != null) {
            return delegate().getContextGuid(task);
        }
        return super.getContextGuid(task);
    }

    @Override
    public void validateTaskSummary(
            TaskStateDTO state) {
        if (bean != null) {
            delegate().validateTaskSummary(state);
        } else {
            super.validateTaskSummary(state);
        }
    }

    @Override
    public Task getTaskByGuid(
            String guid) {
        if (bean != null) {
            return delegate().getTaskByGuid(guid);
        }
        return super.getTaskByGuid(guid);
    }

    @Override
    public Task addTask(
            CreateTaskRequest request) {
        if (bean != null) {
            return delegate().addTask(request);
        }
        return super.addTask(request);
    }

    @Override
    public void incrementItemsAndTransferCounter(
            Task task, long transferred) {
        if (bean != null) {
            // Two-argument overload that forwards only the transferred count; the three-argument
            // form below also carries an item count.
            delegate().incrementItemsAndTransferCounter(task, transferred);
        } else {
            super.incrementItemsAndTransferCounter(task, transferred);
        }
    }

    @Override
    public TaskDTO getNextTask(
            String guid) {
        if (bean != null) {
            return delegate().getNextTask(guid);
        }
        return super.getNextTask(guid);
    }

    @Override
    public TaskProgressDTO unwrapTaskProgress(
            Task task) {
        if (bean != null) {
            return delegate().unwrapTaskProgress(task);
        }
        return super.unwrapTaskProgress(task);
    }

    @Override
    public List<Task> findByGuestSessionDir(
            String dir) {
        if (bean != null) {
            return delegate().findByGuestSessionDir(dir);
        }
        return super.findByGuestSessionDir(dir);
    }

    @Override
    public TaskStateSummaryDTO unwrapTaskStateSummary(
            Task task) {
        if (bean != null) {
            return delegate().unwrapTaskStateSummary(task);
        }
        return super.unwrapTaskStateSummary(task);
    }

    @Override
    public void removeSyntheticTask(
            Task task) {
        if (bean != null) {
            delegate().removeSyntheticTask(task);
        } else {
            super.removeSyntheticTask(task);
        }
    }

    @Override
    public void addSyntheticTask(
            Task task) {
        if (bean != null) {
            delegate().addSyntheticTask(task);
        } else {
            super.addSyntheticTask(task);
        }
    }

    @Override
    public boolean isFinished(
            TaskStateType type) {
        if (bean != null) {
            // Chosen when the caller holds a TaskStateType rather than a Task; it forwards to the
            // delegate's matching overload.
            return delegate().isFinished(type);
        }
        return super.isFinished(type);
    }

    @Override
    public void cancelTask(
            Task task) {
        if (bean != null) {
            delegate().cancelTask(task);
        } else {
            super.cancelTask(task);
        }
    }

    @Override
    public void incrementItemsAndTransferCounter(
            Task task, long items,
                                                 long transferred) {
        if (bean != null) {
            // Both counters are long and are passed in the order items, then transferred; swapping
            // them at a call site would still compile, so the order must be kept by hand.
            delegate().incrementItemsAndTransferCounter(task, items, transferred);
        } else {
            super.incrementItemsAndTransferCounter(task, items, transferred);
        }
    }

    @Override
    public void delete(List<String> guids) {
        if (bean != null) {
            // The same list reference reaches the delegate; the proxy neither copies nor checks
            // it.
            delegate().delete(guids);
        } else {
            super.delete(guids);
        }
    }

    @Override
    public boolean allFinished() {
        if (bean != null) {
            return delegate().allFinished();
        }
        return super.allFinished();
    }

    @Override
    public void convertToForceFullBackup(String guid) {
        if (bean != null) {
            delegate().convertToForceFullBackup(guid);
        } else {
            super.convertToForceFullBackup(guid);
        }
    }

    @Override
    public Task updateTaskState(
            String guid,
                                                                                   TaskStateDTO state) {
        if (bean != null) {
            // Returns the Task the delegate produces for this guid and state, unchanged.
            return delegate().updateTaskState(guid, state);
        }
        return super.updateTaskState(guid, state);
    }

    @Override
    public List<TaskStateErrorCodeDTO> unwrapTaskStateErrorCodes(
            Task task) {
        if (bean != null) {
            return delegate().unwrapTaskStateErrorCodes(task);
        }
        return super.unwrapTaskStateErrorCodes(task);
    }

    @Override
    public List<String> getRunningTasks(String guid) {
        // Result list comes straight from the delegate for the given guid.
        if (bean != null) {
            return delegate().getRunningTasks(guid);
        }
        return super.getRunningTasks(guid);
    }
}
