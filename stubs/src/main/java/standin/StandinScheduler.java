// Stand-in server: the scheduler, driven by tick(); sync and "async" tasks alike run on the ticking thread, in order.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.jetbrains.annotations.NotNull;

public class StandinScheduler implements BukkitScheduler {
    private final StandinServer server;
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int nextId = 1;
    private long currentTick = 0;

    public StandinScheduler(StandinServer server) {
        this.server = server;
    }

    /** One scheduled task; period is -1 for a one-shot task. */
    public final class Task implements BukkitTask {
        private final int id;
        private final Plugin owner;
        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private boolean cancelled;

        Task(int id, Plugin owner, Runnable runnable, long nextRun, long period) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override public int getTaskId() { return id; }

        @Override public boolean isCancelled() { synchronized (StandinScheduler.this) { return cancelled; } }

        @Override public void cancel() { cancelTask(id); }
    }

    /** Advances one tick and runs, in order of due tick then id, every task due that was scheduled before this tick began. */
    public void tick() {
        List<Task> due;
        long now;
        synchronized (this) {
            now = ++currentTick;
            due = tasks.values().stream().filter(t -> t.nextRun <= now).sorted(Comparator.comparingLong((Task t) -> t.nextRun).thenComparingInt(t -> t.id)).toList();
        }
        for (Task task : due) {
            synchronized (this) {
                if (task.cancelled) continue;
                if (task.period > 0) task.nextRun = now + task.period; else tasks.remove(task.id);
            }
            try {
                task.runnable.run();
            } catch (Throwable ex) {
                server.getLogger().log(Level.WARNING, String.format("Task #%s for %s generated an exception", task.id, task.owner.getDescription().getFullName()), ex);
            }
        }
    }

    private synchronized Task schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        if (runnable == null) throw new IllegalArgumentException("Task cannot be null");
        if (!plugin.isEnabled()) throw new IllegalPluginAccessException("Plugin attempted to register task while disabled");
        if (delay < 0) delay = 0;
        if (period == 0) period = 1; else if (period < -1) period = -1;
        Task task = new Task(nextId++, plugin, runnable, currentTick + delay, period);
        tasks.put(task.id, task);
        return task;
    }

    public synchronized void cancelTask(int taskId) {
        Task task = tasks.remove(taskId);
        if (task != null) task.cancelled = true;
    }

    public synchronized void cancelTasks(@NotNull Plugin plugin) {
        for (Task task : new ArrayList<>(tasks.values())) {
            if (task.owner == plugin) cancelTask(task.id);
        }
    }

    /** Ends every task (server shutdown). */
    public synchronized void cancelAll() {
        for (Task task : new ArrayList<>(tasks.values())) cancelTask(task.id);
    }

    @Override
    public @NotNull BukkitTask runTask(@NotNull Plugin plugin, @NotNull Runnable task) {
        return schedule(plugin, task, 0, -1);
    }

    @Override
    public @NotNull BukkitTask runTaskLater(@NotNull Plugin plugin, @NotNull Runnable task, long delay) {
        return schedule(plugin, task, delay, -1);
    }

    @Override
    public @NotNull BukkitTask runTaskTimer(@NotNull Plugin plugin, @NotNull Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, period);
    }
}
