/*
 * Stands in for AgentLifeTimer wherever it is injected. Each call is forwarded to the
 * application-scoped instance obtained from the context captured at construction, so callers never
 * hold the instance itself.
 */
package eu.jaldato.cloudserver.timer;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

public class AgentLifeTimer_ClientProxy extends AgentLifeTimer
        implements ClientProxy {

    private final AgentLifeTimer_Bean bean;
    private final InjectableContext context;

    public AgentLifeTimer_ClientProxy(
            AgentLifeTimer_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private AgentLifeTimer delegate() {
        AgentLifeTimer_Bean bean = this.bean;
        return (AgentLifeTimer) ClientProxies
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
    public String toString() {
        // bean is null only while the superclass constructor runs, before this class sets its
        // final fields; in that case the call falls back to the superclass.
        if (bean != null) {
            return delegate().toString();
        }
        return super.toString();
    }

    @Override
    public void action() {
        if (bean != null) {
            delegate().action();
        } else {
            super.action();
        }
    }
}
