/*
 * Supplies the singleton websocket endpoint to the container: create resolves the command helper
 * from its supplier in a child creational context and passes it to the constructor, and get asks
 * the active Singleton context, which reuses the instance after the first create. getTypes,
 * getScope and getBeanClass describe the bean for resolution.
 */
package eu.jaldato.cloudserver.websocket;

import eu.jaldato.cloudserver.websocket.commands.WebsocketCommandExecutorHelper;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class WebsocketServerEndpoint_Bean implements InjectableBean, Supplier {

    private final Supplier websocketCommandExecutorHelperSupplier;

    public WebsocketServerEndpoint_Bean(Supplier websocketCommandExecutorHelperSupplier) {
        this.websocketCommandExecutorHelperSupplier = websocketCommandExecutorHelperSupplier;
    }

    public String getIdentifier() {
        return "cf21caa085d367215a13a3d13b914dd086a119d2";
    }

    public Object get() {
        return this;
    }

    /**
     * The helper is resolved once, when the single endpoint is made, and all sessions then share
     * it.
     */
    public WebsocketServerEndpoint create(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) websocketCommandExecutorHelperSupplier.get();
        return new WebsocketServerEndpoint((WebsocketCommandExecutorHelper) provider.get(CreationalContextImpl.child(provider, context)));
    }

    public WebsocketServerEndpoint get(CreationalContext context) {
        return (WebsocketServerEndpoint) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    /**
     * Set.of returns an immutable set holding the two bean types.
     */
    public Set getTypes() {
        return Set.of(WebsocketServerEndpoint.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return WebsocketServerEndpoint.class;
    }
}
