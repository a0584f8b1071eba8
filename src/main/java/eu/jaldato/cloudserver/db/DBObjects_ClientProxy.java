/*
 * Stands in for the application-scoped DBObjects bean. Each overridden method looks up the current
 * instance through the bean and the context captured at construction, then forwards the call and
 * returns its result unchanged.
 */
package eu.jaldato.cloudserver.db;

import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.Map;

import org.jooq.Configuration;
import org.jooq.DSLContext;

public class DBObjects_ClientProxy extends DBObjects implements ClientProxy {
    private final DBObjects_Bean bean;
    private final InjectableContext ctx;

    public DBObjects_ClientProxy(DBObjects_Bean bean) {
        // The active context for the bean's scope is fetched once, before the bean field is set.
        this.ctx = Arc.container().getActiveContext(bean.getScope());
        this.bean = bean;
    }

    /**
     * Resolves the contextual instance on every call rather than keeping it in a field.
     */
    private DBObjects arc$delegate() {
        DBObjects_Bean bean = this.bean;
        return (DBObjects) ClientProxies.getApplicationScopedDelegate(ctx, bean);
    }

    @Override
    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public void close(Task param1) {
        // bean is null only while the superclass constructor is still running, before this
        // constructor assigns it. Calls made then use the inherited code on the proxy itself.
        if (bean != null) {
            DBObjects instance = arc$delegate();
            instance.close(param1);
        } else {
            super.close(param1);
        }
    }

    @Override
    public DSLContext create(Task param1) {
        if (bean != null) {
            DBObjects instance = arc$delegate();
            return instance.create(param1);
        }
        return super.create(param1);
    }

    @Override
    public String toString() {
        if (bean != null) {
            DBObjects instance = arc$delegate();
            return instance.toString();
        }
        return super.toString();
    }

    @Override
    public String getDbFilePath(Task param1) {
        if (bean != null) {
            DBObjects instance = arc$delegate();
            return instance.getDbFilePath(param1);
        }
        return super.getDbFilePath(param1);
    }

    @Override
    public String getDBKey(Task param1) {
        if (bean != null) {
            DBObjects instance = arc$delegate();
            return instance.getDBKey(param1);
        }
        return super.getDBKey(param1);
    }

    @Override
    public Configuration configuration(Task param1) {
        if (bean != null) {
            DBObjects instance = arc$delegate();
            return instance.configuration(param1);
        }
        return super.configuration(param1);
    }

    @Override
    public void open(Task param1) {
        if (bean != null) {
            DBObjects instance = arc$delegate();
            instance.open(param1);
        } else {
            super.open(param1);
        }
    }

    @Override
    public Map<String, ConConf> getMap() {
        if (bean != null) {
            DBObjects instance = arc$delegate();
            return instance.getMap();
        }
        return super.getMap();
    }
}
