package eu.jaldato.cloudserver.db;

import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.sql.Connection;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.flywaydb.core.Flyway;
import org.jooq.Configuration;
import org.jooq.DSLContext;

public class DBObjects_ClientProxy extends DBObjects implements ClientProxy {
    private final DBObjects_Bean bean;
    private final InjectableContext ctx;

    public DBObjects_ClientProxy(DBObjects_Bean bean) {
        this.ctx = Arc.container().getActiveContext(bean.getScope());
        this.bean = bean;
    }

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
    public ReentrantReadWriteLock getDBCloseLock(String param1) {
        if (bean != null) {
            DBObjects instance = arc$delegate();
            return instance.getDBCloseLock(param1);
        }
        return super.getDBCloseLock(param1);
    }

    @Override
    public void close(Task param1) {
        if (bean != null) {
            DBObjects instance = arc$delegate();
            instance.close(param1);
        } else {
            super.close(param1);
        }
    }

    @Override
    public void ensureDBDirExists(String param1) {
        if (bean != null) {
            DBObjects instance = arc$delegate();
            instance.ensureDBDirExists(param1);
        } else {
            super.ensureDBDirExists(param1);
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
    public void validateTask(Task param1) {
        if (bean != null) {
            DBObjects instance = arc$delegate();
            instance.validateTask(param1);
        } else {
            super.validateTask(param1);
        }
    }

    @Override
    public Map<String, Object> getMutexMap() {
        if (bean != null) {
            DBObjects instance = arc$delegate();
            return instance.getMutexMap();
        }
        return super.getMutexMap();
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
    public DSLContext getDBContext(Task param1, String param2, Map<String, ConConf> param3) {
        if (bean != null) {
            DBObjects instance = arc$delegate();
            return instance.getDBContext(param1, param2, param3);
        }
        return super.getDBContext(param1, param2, param3);
    }

    @Override
    public Configuration getConfiguration(Task param1, String param2, Map<String, ConConf> param3) {
        if (bean != null) {
            DBObjects instance = arc$delegate();
            return instance.getConfiguration(param1, param2, param3);
        }
        return super.getConfiguration(param1, param2, param3);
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
    public Flyway getFlyway() {
        if (bean != null) {
            DBObjects instance = arc$delegate();
            return instance.getFlyway();
        }
        return super.getFlyway();
    }

    @Override
    public Map<String, ConConf> getMap() {
        if (bean != null) {
            DBObjects instance = arc$delegate();
            return instance.getMap();
        }
        return super.getMap();
    }

    @Override
    public void closeConnection(Task param1, String param2, Map<String, ConConf> param3) {
        if (bean != null) {
            DBObjects instance = arc$delegate();
            instance.closeConnection(param1, param2, param3);
        } else {
            super.closeConnection(param1, param2, param3);
        }
    }

    @Override
    public Connection createConnection(String param1, Flyway param2) {
        if (bean != null) {
            DBObjects instance = arc$delegate();
            return instance.createConnection(param1, param2);
        }
        return super.createConnection(param1, param2);
    }
}
