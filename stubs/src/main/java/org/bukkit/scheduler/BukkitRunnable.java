// Stand-in for the Bukkit API: org.bukkit.scheduler.BukkitRunnable (a task that schedules and cancels itself).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

/**
 * Only runTaskLater here; Bukkit's class also has runTask, runTaskTimer and cancel.
 */
public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public synchronized @NotNull BukkitTask runTaskLater(@NotNull Plugin plugin, long delay) throws IllegalArgumentException, IllegalStateException {
        checkNotYetScheduled();
        return setupTask(Bukkit.getScheduler().runTaskLater(plugin, (Runnable) this, delay));
    }

    private void checkNotYetScheduled() {
        if (task != null) throw new IllegalStateException("Already scheduled as " + task.getTaskId());
    }

    private @NotNull BukkitTask setupTask(@NotNull BukkitTask task) {
        this.task = task;
        return task;
    }
}
