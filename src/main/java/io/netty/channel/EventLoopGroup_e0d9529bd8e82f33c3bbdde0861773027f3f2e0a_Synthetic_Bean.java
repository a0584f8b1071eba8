/*
 * Exposes a Netty EventLoopGroup carrying the MainEventLoopGroup qualifier as a singleton bean.
 * create returns whatever the supplier stored in ArcRecorder.supplierMap under a fixed key
 * produces. get goes through the Singleton context, so that supplier is called only when no
 * instance is held yet.
 */
package io.netty.channel;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.netty.MainEventLoopGroup;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.inject.Singleton;

public class EventLoopGroup_e0d9529bd8e82f33c3bbdde0861773027f3f2e0a_Synthetic_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "e0d9529bd8e82f33c3bbdde0861773027f3f2e0a";
    }

    public Object get() {
        return this;
    }

    public EventLoopGroup create(CreationalContext context) {
        // The recorder must have stored this key before the first lookup; create does no null
        // check.
        Supplier supplier = ArcRecorder.supplierMap.get("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0");
        return (EventLoopGroup) supplier.get();
    }

    public EventLoopGroup get(CreationalContext context) {
        return (EventLoopGroup) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(EventLoopGroup.class, Object.class);
    }

    public Set getQualifiers() {
        // Both groups share the EventLoopGroup type, so this qualifier is what lets an injection
        // point ask for the main group rather than the boss one.
        return Set.of(Any.Literal.INSTANCE, MainEventLoopGroup.Literal.INSTANCE);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return EventLoopGroup.class;
    }
}
