/*
 * Slowly restores broken core blocks while an event runs, one block per interval. The repeating
 * task's id is kept in a static field so start and stop can be called from anywhere.
 */
package com.valdelio.dtc.scheduler;

import com.valdelio.dtc.DTCPlugin;
import com.valdelio.dtc.core.CoreBlock;
import com.valdelio.dtc.core.CoreManager;

import java.util.Optional;

import org.bukkit.Bukkit;

public class CoreRegenerator {

    /**
     * -1 marks that no repeating task is scheduled.
     */
    private static int taskId = -1;

    public static void start(CoreManager coreManager) {

        int interval = DTCPlugin.getInstance().getConfigManager().getRegenerationDelayTicks();
        // When regeneration is disabled no task is created, and taskId keeps its previous value.
        if (!DTCPlugin.getInstance().getConfigManager().isRegenerationEnabled()) return;

        // The configured tick count is both the first delay and the period; 100 ticks is about 5 s
        // at 20 ticks per second.
        taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(DTCPlugin.getInstance(), () -> {
            if (!coreManager.isEventActive()) return;

            // Only the first broken block in list order is restored on each run.
            Optional<CoreBlock> toRestore = coreManager.getCoreBlocks().stream()
                    .filter(CoreBlock::isBroken)
                    .findFirst();

            toRestore.ifPresent(CoreBlock::restore);
        }, interval, interval);
    }

    public static void stop() {
        if (taskId != -1) {
            Bukkit.getScheduler().cancelTask(taskId);
            taskId = -1;
        }
    }
}
