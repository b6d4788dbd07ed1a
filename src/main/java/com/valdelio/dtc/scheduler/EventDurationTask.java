/*
 * Ends a running event once it has lasted event.max-duration-minutes. EventScheduler runs it every
 * 20 ticks, so the limit is checked about once a second.
 */
package com.valdelio.dtc.scheduler;

import com.valdelio.dtc.DTCPlugin;
import com.valdelio.dtc.core.CoreManager;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

public class EventDurationTask extends BukkitRunnable {

    private final DTCPlugin plugin;

    public EventDurationTask(DTCPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        CoreManager coreManager = plugin.getCoreManager();

        if (!coreManager.isEventActive()) return;

        long startTime = coreManager.getEventStartTime();
        int maxMinutes = plugin.getConfig().getInt("event.max-duration-minutes", 0);

        if (maxMinutes <= 0) return; // Si es 0, no hay límite

        // Example: 30 minutes is 1,800,000 ms.
        long maxDurationMillis = maxMinutes * 60_000L;
        long elapsedMillis = System.currentTimeMillis() - startTime;

        if (elapsedMillis >= maxDurationMillis) {
            // The event is ended before the timeout message is broadcast to everyone.
            coreManager.endEvent();

            String message = plugin.getLangManager().color(plugin.getLangManager().get("event-ended-timeout", null));
            Bukkit.broadcastMessage(message);
        }
    }
}
