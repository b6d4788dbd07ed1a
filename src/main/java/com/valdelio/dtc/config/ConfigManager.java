/*
 * Reads the event's settings from config.yml. Every getter goes through plugin.getConfig() at call
 * time and nothing is cached, so after reload() each getter, and any other reader of the plugin's
 * configuration, sees the new file. Keys are grouped under core, rewards, schedule, bossbar,
 * regeneration and bedrock-protection. The getters only read values; what the values mean is
 * decided by their callers.
 */
package com.valdelio.dtc.config;

import com.valdelio.dtc.DTCPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Reads config.yml through the plugin's own configuration, so a reload is seen by every reader,
 * plugin.getConfig() included.
 */
public class ConfigManager {

    /**
     * The only field; the values live in the plugin's configuration, so two managers built on one
     * plugin read the same values.
     */
    private final DTCPlugin plugin;

    public ConfigManager(DTCPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Reads config.yml from disk again.
     */
    public void reload() {
        // In Bukkit this reads config.yml again and takes the bundled config.yml as defaults, so a
        // key missing from the file still gives the bundled value.
        plugin.reloadConfig();
    }

    public FileConfiguration getConfig() {
        return plugin.getConfig();
    }

    public String getCoreWorld() {
        return getConfig().getString("core.world");
    }

    /**
     * getInt gives 0 when the key and its default are both absent, and it truncates a decimal, so
     * 3.7 reads as 3.
     */
    public int getCoreX() {
        return getConfig().getInt("core.x");
    }

    public int getCoreY() {
        return getConfig().getInt("core.y");
    }

    public int getCoreZ() {
        return getConfig().getInt("core.z");
    }

    public Material getCoreMaterial() {
        // The name is upper-cased before lookup, so obsidian and Obsidian both give OBSIDIAN; a
        // name that is no Material throws IllegalArgumentException, and an absent key throws
        // NullPointerException at toUpperCase.
        return Material.valueOf(getConfig().getString("core.material").toUpperCase());
    }

    public int getCoreHealth() {
        return getConfig().getInt("core.health");
    }

    public String getBreakSound() {
        return getConfig().getString("core.break-sound");
    }

    public float getBreakSoundVolume() {
        // Read as a double and cast to float, the type Bukkit's sound calls take for volume and
        // pitch.
        return (float) getConfig().getDouble("core.break-sound-volume");
    }

    public float getBreakSoundPitch() {
        return (float) getConfig().getDouble("core.break-sound-pitch");
    }

    /**
     * A missing key, or one that is not a list, gives an empty list.
     */
    public List<String> getRewardCommands() {
        return getConfig().getStringList("rewards.commands");
    }

    /**
     * Rank (1 = most hits) to the commands run for the player at that rank.
     */
    public Map<Integer, List<String>> getTopRewards() {
        // A new HashMap on each call, so iterating it does not follow the order of the ranks in
        // the file.
        Map<Integer, List<String>> rewards = new HashMap<>();
        ConfigurationSection section = getConfig().getConfigurationSection("rewards.top");
        // Without a rewards.top section the answer is an empty map, never null.
        if (section == null) return rewards;
        // getKeys(false) returns only the direct children, the rank keys, and not the command
        // lists under them.
        for (String rank : section.getKeys(false)) {
            // Each key must be a whole number: keys 1 and 2 with one command each give {1=[…],
            // 2=[…]}, while a key such as first throws NumberFormatException and no map is
            // returned.
            rewards.put(Integer.parseInt(rank), section.getStringList(rank));
        }
        return rewards;
    }

    public List<String> getEventTimes() {
        return getConfig().getStringList("schedule.times");
    }

    public boolean isBossbarEnabled() {
        return getConfig().getBoolean("bossbar.enabled");
    }

    public String getBossbarTitle() {
        return getConfig().getString("bossbar.title");
    }

    public String getBossbarColor() {
        return getConfig().getString("bossbar.color");
    }

    public String getBossbarStyle() {
        return getConfig().getString("bossbar.style");
    }

    public int getBossbarUpdateInterval() {
        return getConfig().getInt("bossbar.update-interval");
    }

    public boolean isRegenerationEnabled() {
        return getConfig().getBoolean("regeneration.enabled");
    }

    public int getRegenerationDelayTicks() {
        // Counted in server ticks, 20 to the second, so 200 means ten seconds.
        return getConfig().getInt("regeneration.delay-ticks");
    }

    public boolean isBedrockBreakEnabled() {
        return getConfig().getBoolean("bedrock-protection.enabled");
    }

    public int getBedrockCooldownSeconds() {
        // Seconds, unlike the delay under regeneration, which is in ticks.
        return getConfig().getInt("bedrock-protection.cooldown-seconds");
    }

    public boolean isBedrockPushBackEnabled() {
        return getConfig().getBoolean("bedrock-protection.push-back");
    }

    public double getBedrockPushStrength() {
        return getConfig().getDouble("bedrock-protection.push-strength");
    }

    public String getBedrockBreakSound() {
        return getConfig().getString("bedrock-protection.sound");
    }

    public float getBedrockSoundVolume() {
        return (float) getConfig().getDouble("bedrock-protection.sound-volume");
    }

    public float getBedrockSoundPitch() {
        return (float) getConfig().getDouble("bedrock-protection.sound-pitch");
    }

    public boolean isBedrockShowTitle() {
        return getConfig().getBoolean("bedrock-protection.show-title");
    }
}
