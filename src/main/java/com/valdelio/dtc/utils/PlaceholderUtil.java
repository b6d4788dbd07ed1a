/*
 * Fills the %player%, %countdown% and %TOP% placeholders in a message; the OfflinePlayer overload
 * delegates to the UUID one, which reads the countdown through the plugin's event scheduler on
 * every call.
 */
package com.valdelio.dtc.utils;

import com.valdelio.dtc.DTCPlugin;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class PlaceholderUtil {

    public static String replace(String msg, UUID uuid, int topBlocks) {
        if (msg == null) return "";

        OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
        String countdown = DTCPlugin.getInstance().getEventScheduler().getNextTimeString();

        // A null player name falls back to "Desconocido".
        return msg
                .replace("%player%", player.getName() != null ? player.getName() : "Desconocido")
                .replace("%countdown%", countdown)
                .replace("%TOP%", String.valueOf(topBlocks));
    }

    public static String replace(String msg, OfflinePlayer player, int topBlocks) {
        return replace(msg, player.getUniqueId(), topBlocks);
    }

}
