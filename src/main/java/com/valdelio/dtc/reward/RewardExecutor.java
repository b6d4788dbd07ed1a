/*
 * Runs each configured reward command from the console for one player, in list order, replacing
 * every %PLAYER% token with that player's name.
 */
package com.valdelio.dtc.reward;

import com.valdelio.dtc.DTCPlugin;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class RewardExecutor {

    public static void execute(OfflinePlayer player) {
        List<String> commands = DTCPlugin.getInstance().getConfigManager().getRewardCommands();
        for (String raw : commands) {
            String command = raw.replace("%PLAYER%", player.getName());
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
        }
    }
}
