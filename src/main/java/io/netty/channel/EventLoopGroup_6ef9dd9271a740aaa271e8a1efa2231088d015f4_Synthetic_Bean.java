/*
 * Exposes a Netty EventLoopGroup carrying the BossEventLoopGroup qualifier as a singleton bean.
 * create returns whatever the supplier stored in ArcRecorder.supplierMap under a fixed key
 * produces. get goes through the Singleton context, so that supplier is called only when no
 * instance is held yet.
 */
package io.netty.channel;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.netty.BossEventLoopGroup;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.inject.Singleton;

public class EventLoopGroup_6ef9dd9271a740aaa271e8a1efa2231088d015f4_Synthetic_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "6ef9dd9271a740aaa271e8a1efa2231088d015f4";
    }

    public Object get() {
        return this;
    }

    public EventLoopGroup create(CreationalContext context) {
        // The recorder must have stored this key before the first lookup; create does no null
        // check.
        Supplier supplier = ArcRecorder.supplierMap.get("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d");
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
        // point ask for the boss group rather than the main one.
        return Set.of(Any.Literal.INSTANCE, BossEventLoopGroup.Literal.INSTANCE);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return EventLoopGroup.class;
    }
}
