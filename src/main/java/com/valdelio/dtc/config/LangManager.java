package com.valdelio.dtc.config;

import com.valdelio.dtc.DTCPlugin;
import com.valdelio.dtc.utils.MessageUtil;

import java.io.File;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Reads the texts of lang.yml in the data folder, which is written from the bundled one on first
 * start.
 */
public class LangManager {

    private final DTCPlugin plugin;
    private FileConfiguration lang;

    public LangManager(DTCPlugin plugin) {
        this.plugin = plugin;
        reload();
    }

    public void reload() {
        File file = new File(plugin.getDataFolder(), "lang.yml");
        if (!file.exists()) {
            plugin.saveResource("lang.yml", false);
        }
        lang = YamlConfiguration.loadConfiguration(file);
    }

    public String color(String text) {
        return MessageUtil.color(text);
    }

    public String getRaw(String path) {
        return lang.getString(path);
    }

    public String getRawColored(String path) {
        return color(getRaw(path));
    }

    public List<String> getColoredList(String path) {
        return MessageUtil.color(lang.getStringList(path));
    }

    /**
     * The text uncoloured, with PlaceholderAPI placeholders set for the player when PlaceholderAPI
     * is enabled. The player may be null or offline.
     */
    public String get(String path, OfflinePlayer player) {
        return setPlaceholders(getRaw(path), player);
    }

    public List<String> getStartMessages() {
        return lang.getStringList("start-messages");
    }

    public List<String> getStoppedMessages() {
        return lang.getStringList("stopped-messages");
    }

    /**
     * %left% is the health left.
     */
    public List<String> getProgressMessages() {
        return lang.getStringList("progress-messages");
    }

    /**
     * %player% is the winner, %TOP% the winner's hits and %countdown% the next event's time.
     */
    public List<String> getWinnerMessages() {
        return lang.getStringList("winner-messages");
    }

    /**
     * The lines for 10, 5 or 1 minutes before the next event, coloured and with placeholders set
     * for the player.
     */
    public List<String> getWarningMessages(int minutes, OfflinePlayer player) {
        return lang.getStringList("warning-messages." + minutes).stream()
                .map(line -> color(setPlaceholders(line, player)))
                .toList();
    }

    private String setPlaceholders(String text, OfflinePlayer player) {
        return Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")
                ? PlaceholderAPI.setPlaceholders(player, text) : text;
    }
}
