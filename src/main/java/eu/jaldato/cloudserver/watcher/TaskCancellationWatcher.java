/*
 * Watches guest-session directories for created files on one daemon thread and cancels the
 * unfinished tasks of a directory when a cancel file appears there. TaskService calls watch when a
 * task is added, and unwatch when one finishes or is deleted. The keys map holds one WatchKey per
 * directory, shared by all tasks using it. The thread starts after construction and ends when stop
 * closes the WatchService.
 */
package eu.jaldato.cloudserver.watcher;

import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.service.TaskService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.inject.Singleton;

import io.quarkus.runtime.Startup;
import org.jboss.logging.Logger;

// cancels the task whose guest-session directory gets a file named "cancel"
@Startup
@Singleton
public class TaskCancellationWatcher {

    private static final Logger LOG = Logger.getLogger(TaskCancellationWatcher.class);
    private static final String CANCEL_FILE = "cancel";

    private final TaskService taskService;
    /**
     * One registration per directory string, kept so it can be cancelled later.
     */
    private final Map<String, WatchKey> keys = new ConcurrentHashMap<>();
    private WatchService watchService;

    @Inject
    public TaskCancellationWatcher(TaskService taskService) {
        this.taskService = taskService;
    }

    @PostConstruct
    void start() throws IOException {
        watchService = FileSystems.getDefault().newWatchService();
        Thread thread = new Thread(this::run, "task-cancellation-watcher");
        // A daemon thread does not keep the JVM alive at shutdown.
        thread.setDaemon(true);
        thread.start();
    }

    @PreDestroy
    void stop() throws IOException {
        // Closing makes the blocked take() throw ClosedWatchServiceException, which ends run.
        watchService.close();
    }

    /**
     * Tasks without an existing directory are ignored. Registration reports only files created
     * afterwards, so a cancel file already present is acted on at once.
     */
    public void watch(Task task) {
        String dir = task.getGuestSessionDir();
        if (dir == null || !Files.isDirectory(Path.of(dir))) {
            return;
        }
        // computeIfAbsent stops a second task in the same directory from registering it twice. The
        // IOException is rethrown unchecked because the lambda cannot throw it.
        keys.computeIfAbsent(dir, d -> {
            try {
                return Path.of(d).register(watchService, StandardWatchEventKinds.ENTRY_CREATE);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        if (Files.exists(Path.of(dir, CANCEL_FILE))) {
            cancel(dir);
        }
    }

    public void unwatch(Task task) {
        String dir = task.getGuestSessionDir();
        // The key stays while any task of the directory is unfinished. If two tasks share a
        // directory and one finishes, the watch stays for the other.
        if (dir != null && taskService.findByGuestSessionDir(dir).stream().allMatch(taskService::isFinished)) {
            WatchKey key = keys.remove(dir);
            if (key != null) {
                key.cancel();
            }
        }
    }

    private void run() {
        try {
            while (true) {
                WatchKey key = watchService.take();
                for (WatchEvent<?> event : key.pollEvents()) {
                    try {
                        if (CANCEL_FILE.equals(String.valueOf(event.context()))) {
                            // watchable() is the registered directory, whose string selects the
                            // tasks by guest-session directory.
                            cancel(((Path) key.watchable()).toString());
                        }
                    } catch (RuntimeException e) {
                        // Logged per event, so one failing cancellation does not end the loop.
                        LOG.error("Cancelling by file failed", e);
                    }
                }
                // Without reset the key reports no further events for this directory.
                key.reset();
            }
        } catch (InterruptedException | ClosedWatchServiceException e) {
            LOG.debug("Task cancellation watcher stopped");
        }
    }

    /**
     * Finished tasks are skipped, so cancelTask never meets its 409 for them.
     */
    private void cancel(String dir) {
        for (Task task : taskService.findByGuestSessionDir(dir)) {
            if (!taskService.isFinished(task)) {
                LOG.infof("Cancel file found in %s, cancelling task %s", dir, task.getGuid());
                taskService.cancelTask(task);
            }
        }
    }
}
