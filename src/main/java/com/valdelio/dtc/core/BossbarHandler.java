/*
 * Shows one shared boss bar for core health while an event runs. start builds the bar from the
 * configured colour, style and title, adds every online player, and schedules a repeating sync
 * task that refreshes progress and title from CoreManager. When the event is no longer active,
 * that task calls stop itself. The bar and task id sit in static fields, so only one bar exists at
 * a time, and stop clears both.
 */
package com.valdelio.dtc.core;

import com.valdelio.dtc.DTCPlugin;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public class BossbarHandler {

    private static BossBar bossBar;
    /**
     * -1 means no task is scheduled; stop cancels only when this holds a real id.
     */
    private static int taskId = -1;

    public static void start(CoreManager manager) {
        // A second start while a bar exists returns here, so no duplicate bar or task is created.
        if (bossBar != null) return;

        DTCPlugin plugin = DTCPlugin.getInstance();

        // An unknown colour or style name makes valueOf throw before any bar or task exists.
        bossBar = Bukkit.createBossBar(parse(manager),
                BarColor.valueOf(plugin.getConfigManager().getBossbarColor().toUpperCase()),
                BarStyle.valueOf(plugin.getConfigManager().getBossbarStyle().toUpperCase()));

        bossBar.setVisible(true);

        for (Player player : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(player);
        }

        taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
            if (!manager.isEventActive()) {
                stop();
                return;
            }

            // Fraction of health left: 250 of 1000 gives 0.25. The lower clamp keeps it from going
            // negative.
            double progress = Math.max(0, (double) manager.getCurrentHealth() / manager.getTotalHealth());
            bossBar.setProgress(progress);
            bossBar.setTitle(parse(manager));
        }, 0L, plugin.getConfigManager().getBossbarUpdateInterval());
    }

    public static void stop() {
        if (bossBar != null) {
            bossBar.removeAll();
            bossBar.setVisible(false);
            bossBar = null;
        }

        if (taskId != -1) {
            Bukkit.getScheduler().cancelTask(taskId);
            taskId = -1;
        }
    }

    /**
     * Does nothing when no bar is live, either before start or after stop.
     */
    public static void addPlayer(Player player) {
        if (bossBar != null) {
            bossBar.addPlayer(player);
        }
    }

    /**
     * Turns & into § colour codes and fills both count placeholders, so 40 of 100 left turns
     * "%dtc_bloques_restantes%/%dtc_bloques_totales%" into "40/100".
     */
    private static String parse(CoreManager manager) {
        String raw = DTCPlugin.getInstance().getConfigManager().getBossbarTitle();
        return raw
                .replace("&", "§")
                .replace("%dtc_bloques_restantes%", String.valueOf(manager.getRemainingBlocks()))
                .replace("%dtc_bloques_totales%", String.valueOf(manager.getTotalHealth()));
    }
}
