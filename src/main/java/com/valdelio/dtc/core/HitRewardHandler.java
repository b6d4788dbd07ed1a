/*
 * Gives a player a random hit reward from the core.hit-rewards section of the main config.
 * tryReward rolls 1 to 100, then runs every command of the first numeric key whose value is at
 * least the roll, with %player% replaced by the player's name, and stops there. It logs each step
 * at info level, including the roll, each chance checked and each command run.
 */
package com.valdelio.dtc.core;

import com.valdelio.dtc.DTCPlugin;

import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class HitRewardHandler {

    private final DTCPlugin plugin;
    private final Random random = new Random();

    public HitRewardHandler(DTCPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Keys are checked in the order getKeys returns them. With keys 100 before 20, the 100 always
     * matches first. A non-numeric key is logged and the loop moves on.
     */
    public void tryReward(Player player) {
        plugin.getLogger().info("Intentando dar recompensa a " + player.getName());
        FileConfiguration config = plugin.getConfig();
        ConfigurationSection section = config.getConfigurationSection("core.hit-rewards");

        if (section == null) {
            plugin.getLogger().warning("No se encontró la sección core.hit-rewards");
            return;
        }

        int roll = random.nextInt(100) + 1;
        plugin.getLogger().info("Número aleatorio: " + roll);

        for (String key : section.getKeys(false)) {
            try {
                int chance = Integer.parseInt(key);
                plugin.getLogger().info("Evaluando chance " + chance);
                if (roll <= chance) {
                    List<String> commands = section.getStringList(key);
                    for (String cmd : commands) {
                        String parsed = cmd.replace("%player%", player.getName());
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), parsed);
                        plugin.getLogger().info("Ejecutado: " + parsed);
                    }
                    break;
                }
            } catch (NumberFormatException e) {
                plugin.getLogger().warning("Chance inválido: " + key);
            }
        }
    }
}
