// Stand-in for the Minecraft server API (Bukkit), which no registry here serves: only what DTC
// and bStats call, written from their calls.
package org.bukkit.scheduler;

/**
 * One scheduled task: it runs at its tick, then every period ticks when it repeats.
 */
public class BukkitTask {

    private final int taskId;
    private final Runnable task;
    private final long period;
    private long nextTick;
    private boolean cancelled;

    public BukkitTask(int taskId, Runnable task, long nextTick, long period) {
        this.taskId = taskId;
        this.task = task;
        this.nextTick = nextTick;
        this.period = period;
    }

    public int getTaskId() {
        return taskId;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Runs the task if it is due at this tick, and answers whether it is still scheduled.
     */
    public boolean tick(long tick) {
        if (!cancelled && tick == nextTick) {
            task.run();
            if (period > 0) nextTick += period;
        }
        return !cancelled && nextTick > tick;
    }
}
