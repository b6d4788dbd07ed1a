/*
 * Exposes event state to PlaceholderAPI under the dtc identifier, answering each request from the
 * core manager, the event scheduler and the language strings. Names are matched
 * case-insensitively. Counts come straight from the core manager. Times until the next event are
 * worked out from the scheduler's HH:mm string and wrap past midnight. Remaining event time uses
 * the same event.max-duration-minutes limit that EventDurationTask enforces.
 */
package com.valdelio.dtc.placeholders;

import com.valdelio.dtc.DTCPlugin;
import com.valdelio.dtc.core.CoreManager;

import java.time.Duration;
import java.time.LocalTime;
import java.util.UUID;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DTCExpansion extends PlaceholderExpansion {

    private final DTCPlugin plugin;

    public DTCExpansion(DTCPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public @NotNull String getIdentifier() {
        return "dtc";
    }

    @Override
    public @NotNull String getAuthor() {
        return "Kestrane";
    }

    @Override
    public @NotNull String getVersion() {
        return plugin.getDescription().getVersion();
    }

    @Override
    public boolean persist() {
        // Keeps the expansion registered when PlaceholderAPI reloads.
        return true;
    }

    @Override
    public @Nullable String onRequest(OfflinePlayer player, @NotNull String params) {
        CoreManager coreManager = plugin.getCoreManager();
        // Returning null at the end tells PlaceholderAPI the placeholder is unknown. Without a
        // player, as from the console, the player's own counts are 0.
        UUID uuid = player != null ? player.getUniqueId() : null;

        switch (params.toLowerCase()) {
            case "blocks_broken":
                return String.valueOf(coreManager.getPlayerContributions().getOrDefault(uuid, 0));

            case "blocks_remaining":
                return String.valueOf(coreManager.getRemainingBlocks());

            case "blocks_total":
                return String.valueOf(coreManager.getTotalHealth());

            case "my_contribution":
                int mios = coreManager.getPlayerContributions().getOrDefault(uuid, 0);
                int total = coreManager.getTotalHealth();
                // Example: 3 blocks out of 40 gives 7.5%. With a total of 0 the share is 0.0%
                // rather than Infinity or NaN.
                double porcentaje = total > 0 ? (100.0 * mios / total) : 0.0;
                return String.format("%.1f%%", porcentaje);

            case "global_stats":
                // Returns the same per-player count as blocks_broken.
                return String.valueOf(coreManager.getPlayerContributions().getOrDefault(uuid, 0));

            case "minutes_until_event":
                LocalTime now = LocalTime.now();

                try {
                    String nextTimeStr = plugin.getEventScheduler().getNextTimeString(); // algo tipo "14:00"
                    // The scheduler returns this word when no valid time is configured.
                    if (nextTimeStr.equals("desconocido")) return "N/A";

                    LocalTime next = LocalTime.parse(nextTimeStr);
                    long mins = Duration.between(now, next).toMinutes();

                    // Example: at 23:30 with the next event at 00:15 the gap is -1395 minutes, and
                    // adding 1440 gives 45.
                    if (mins < 0) mins += 24 * 60; // Si ya pasó, espera al día siguiente

                    return String.valueOf(mins);
                } catch (Exception e) {
                    return "N/A";
                }

            case "time_until_event":
                LocalTime nowFull = LocalTime.now();

                try {
                    String nextTimeStr = plugin.getEventScheduler().getNextTimeString();
                    if (nextTimeStr.equals("desconocido")) return "N/A";

                    LocalTime next = LocalTime.parse(nextTimeStr);
                    long seconds = Duration.between(nowFull, next).getSeconds();

                    if (seconds < 0) seconds += 24 * 60 * 60; // Si ya pasó, espera hasta el siguiente día

                    long hours = seconds / 3600;
                    long minutes = (seconds % 3600) / 60;
                    long secs = seconds % 60;

                    StringBuilder sb = new StringBuilder();
                    if (hours > 0) sb.append(hours).append("h ");
                    // Minutes are kept once hours appear, so 3600 s reads 1h 0m 0s while 45 s
                    // reads just 45s. 3725 s gives 1h 2m 5s.
                    if (minutes > 0 || hours > 0) sb.append(minutes).append("m ");
                    sb.append(secs).append("s");

                    return sb.toString().trim();
                } catch (Exception e) {
                    return "N/A";
                }
                
            case "next_event":
                return plugin.getEventScheduler().getNextTimeString();

            case "event_active":
                return coreManager.isEventActive() ? "true" : "false";
                
            case "event_time_left":
                if (!coreManager.isEventActive()) {
                    return plugin.getLangManager().get("placeholders.no-event", player);
                }

                long startTime = coreManager.getEventStartTime();
                // Same key and default as EventDurationTask, so 0 or less means no limit here too.
                int maxMinutes = plugin.getConfig().getInt("event.max-duration-minutes", 0);
                if (maxMinutes <= 0) {
                    return plugin.getLangManager().get("placeholders.no-time-limit", player);
                }

                long maxDurationMillis = maxMinutes * 60_000L;
                long timeElapsed = System.currentTimeMillis() - startTime;
                long timeRemaining = maxDurationMillis - timeElapsed;

                if (timeRemaining <= 0) {
                    return plugin.getLangManager().get("placeholders.timeout", player);
                }

                // Example: a 30-minute limit with 12 min 30 s elapsed leaves 1,050,000 ms, shown
                // as 17 minutes and 30 seconds.
                long minutes = (timeRemaining / 1000) / 60;
                long seconds = (timeRemaining / 1000) % 60;

                String formatted = plugin.getLangManager().get("placeholders.time-left", player)
                        .replace("{minutes}", String.valueOf(minutes))
                        .replace("{seconds}", String.valueOf(seconds));

                // Only this branch applies colour; the other language strings are returned as
                // stored.
                return plugin.getLangManager().color(formatted);
        }

        return null; // Placeholder desconocido
    }
}
