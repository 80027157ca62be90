// Stand-in for Bukkit's org.bukkit.scheduler.BukkitScheduler: ticks are counted by the host, not timed.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Every task, "async" ones too, runs on the host thread at its tick. */
public class BukkitScheduler {
    private final class Task implements BukkitTask {
        final int id = nextId++;
        final Plugin owner;
        final Runnable runnable;
        final long period;
        long next;

        Task(Plugin owner, Runnable runnable, long delay, long period) {
            this.owner = owner;
            this.runnable = runnable;
            this.period = period;
            this.next = currentTick + Math.max(0, delay);
        }

        @Override public int getTaskId() { return id; }
        @Override public Plugin getOwner() { return owner; }
        @Override public void cancel() { cancelTask(id); }
    }

    private final List<Task> tasks = new ArrayList<>();
    private int nextId = 1;
    private long currentTick;

    private Task add(Plugin plugin, Runnable task, long delay, long period) {
        // Unlike Bukkit's scheduler, neither a null runnable nor a disabled plugin is rejected
        // here; a null runnable fails only when its tick runs, and that error is reported.
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        Task t = new Task(plugin, task, delay, period);
        tasks.add(t);
        return t;
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, -1);
    }

    /** A period of 0 means every tick. */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // A negative period also repeats every tick here, whereas Bukkit runs a task with a
        // negative period only once.
        return add(plugin, task, delay, Math.max(1, period));
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimer(plugin, task, delay, period).getTaskId();
    }

    public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimer(plugin, task, delay, period).getTaskId();
    }

    public void cancelTask(int taskId) {
        tasks.removeIf(t -> t.id == taskId);
    }

    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(t -> t.owner == plugin);
    }

    /** Host side: one server tick; runs the tasks that are due, in order of due tick and id. */
    public void tick() {
        currentTick++;
        List<Task> due = new ArrayList<>();
        for (Task t : tasks) if (t.next <= currentTick) due.add(t);
        due.sort(Comparator.comparingLong((Task t) -> t.next).thenComparingInt(t -> t.id));
        for (Task t : due) {
            if (!tasks.contains(t)) continue;
            try {
                t.runnable.run();
            } catch (Throwable e) {
                Bukkit.getServer().report(e);
            }
            if (t.period <= 0) tasks.remove(t);
            else t.next = currentTick + t.period;
        }
    }
}
