/*
 * Keeps one file-based H2 database per task key for a named data source, opened on first use and
 * closed on request. The key is TaskService.getContextGuid(task), so tasks with the same value
 * share one connection. Opening derives the file path from the configured JDBC URL, creates its
 * directory, runs Flyway migrations and stores the connection with its jOOQ configuration in a
 * shared map. Per-key mutexes serialize opening, and per-key read/write locks keep closing out
 * while a lookup holds an entry.
 */
package eu.jaldato.cloudserver.db;

import eu.jaldato.cloudserver.exception.ApiException;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.service.TaskService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.inject.Inject;
import javax.ws.rs.core.Response;

import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.flywaydb.core.Flyway;
import org.jooq.Configuration;
import org.jboss.logging.Logger;
import org.jooq.DSLContext;
import org.jooq.ExecuteContext;
import org.jooq.SQLDialect;
import org.jooq.impl.DSL;
import org.jooq.impl.DefaultConfiguration;
import org.jooq.impl.DefaultExecuteListener;
import org.jooq.impl.DefaultExecuteListenerProvider;

public abstract class DB {

    private static final Logger LOG = Logger.getLogger(DB.class);

    @ConfigProperty(name = "microserver.slowquerylog")
    boolean slowQueryLog;
    @ConfigProperty(name = "microserver.slowquerylog.threshold")
    int slowQueryLogThreshold;
    @Inject
    TaskService taskService;

    private final String dataSourceName;
    private final Map<String, ConConf> map = new ConcurrentHashMap<>();
    /**
     * One lock object per key for the synchronized block in open; this class never removes
     * entries, so a key keeps mapping to the same object.
     */
    private final Map<String, Object> mutexMap = new ConcurrentHashMap<>();
    /**
     * Lookups hold a key's read lock and closing holds its write lock.
     */
    private final Map<String, ReentrantReadWriteLock> closeLocks = new ConcurrentHashMap<>();

    protected DB(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }

    public abstract Flyway getFlyway();

    public String getDBKey(Task task) {
        return taskService.getContextGuid(task);
    }

    /**
     * Builds an H2-dialect jOOQ configuration on the connection. With slow-query logging on, a
     * listener times each execution and warns when it takes strictly more than the threshold in
     * whole milliseconds.
     */
    public static Configuration configure(Connection connection, boolean slowQueryLog, int slowQueryLogThreshold) {
        Configuration configuration = new DefaultConfiguration().set(connection).set(SQLDialect.H2);
        return slowQueryLog ? configuration.set(new DefaultExecuteListenerProvider(new DefaultExecuteListener() {
            @Override
            public void executeStart(ExecuteContext ctx) {
                ctx.data("start", System.nanoTime());
            }

            @Override
            public void executeEnd(ExecuteContext ctx) {
                // Integer division truncates: 1,750,000 ns gives 1 ms, so with threshold 1 this
                // query is not logged.
                long millis = (System.nanoTime() - (Long) ctx.data("start")) / 1_000_000;
                if (millis > slowQueryLogThreshold) {
                    LOG.warnf("Slow query (%d ms): %s", millis, ctx.sql());
                }
            }
        })) : configuration;
    }

    /**
     * Strips jdbc:h2: (with optional file:) and any ;-settings from the configured URL and keeps
     * the parent directory, or the working directory if there is none:
     * jdbc:h2:file:./data/meta;AUTO_SERVER=TRUE gives ./data, then ./data/<key>/<dataSourceName>.
     */
    public String getDbFilePath(Task task) {
        String url = ConfigProvider.getConfig().getValue("quarkus.datasource." + dataSourceName + ".jdbc.url", String.class);
        Path file = Path.of(url.replaceFirst("^jdbc:h2:(file:)?", "").replaceFirst(";.*", ""));
        Path dir = file.getParent() == null ? Path.of(".") : file.getParent();
        return dir.resolve(getDBKey(task)).resolve(dataSourceName).toString();
    }

    public void ensureDBDirExists(String path) {
        try {
            Files.createDirectories(Path.of(path).toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A null task or a task without GUID becomes a 404 through ApiException.
     */
    public void validateTask(Task task) {
        if (task == null || task.getGuid() == null) {
            throw new ApiException(Response.Status.NOT_FOUND, "Task not found");
        }
    }

    /**
     * Migrates this file with the subclass's Flyway settings before any connection is handed out.
     * A failed migration propagates, and a failed connect becomes IllegalStateException.
     */
    public Connection createConnection(String path, Flyway flyway) {
        String url = "jdbc:h2:file:" + path;
        Flyway.configure().configuration(flyway.getConfiguration()).dataSource(url, "sa", "").load().migrate();
        try {
            return DriverManager.getConnection(url, "sa", "");
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void open(Task task) {
        validateTask(task);
        String key = getDBKey(task);
        // A second caller for the same key waits here, then finds the entry and creates no second
        // connection; different keys open in parallel.
        synchronized (getMutexMap().computeIfAbsent(key, k -> new Object())) {
            if (!getMap().containsKey(key)) {
                String path = getDbFilePath(task);
                ensureDBDirExists(path);
                Connection connection = createConnection(path, getFlyway());
                getMap().put(key, new ConConf(connection, configure(connection, slowQueryLog, slowQueryLogThreshold)));
            }
        }
    }

    /**
     * The read lock stops closeConnection from removing and closing the entry during the lookup,
     * and a missing entry is opened first. open stores into getMap(), so callers must pass that
     * map for the second lookup to find the new entry.
     */
    public Configuration getConfiguration(Task task, String key, Map<String, ConConf> map) {
        Lock lock = getDBCloseLock(key).readLock();
        lock.lock();
        try {
            ConConf conConf = map.get(key);
            if (conConf == null) {
                open(task);
                conConf = map.get(key);
            }
            return conConf.getConfiguration();
        } finally {
            lock.unlock();
        }
    }

    public DSLContext getDBContext(Task task, String key, Map<String, ConConf> map) {
        return DSL.using(getConfiguration(task, key, map));
    }

    public Configuration configuration(Task task) {
        validateTask(task);
        return getConfiguration(task, getDBKey(task), getMap());
    }

    public DSLContext create(Task task) {
        return DSL.using(configuration(task));
    }

    /**
     * Waits for all readers of the key, then removes the entry before closing so later lookups
     * reopen rather than reuse it; an unknown key does nothing.
     */
    public void closeConnection(Task task, String key, Map<String, ConConf> map) {
        Lock lock = getDBCloseLock(key).writeLock();
        lock.lock();
        try {
            ConConf conConf = map.remove(key);
            if (conConf != null) {
                conConf.getConnection().close();
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        } finally {
            lock.unlock();
        }
    }

    public void close(Task task) {
        validateTask(task);
        closeConnection(task, getDBKey(task), getMap());
    }

    public Map<String, ConConf> getMap() {
        return map;
    }

    public Map<String, Object> getMutexMap() {
        return mutexMap;
    }

    public ReentrantReadWriteLock getDBCloseLock(String key) {
        return closeLocks.computeIfAbsent(key, k -> new ReentrantReadWriteLock());
    }
}
