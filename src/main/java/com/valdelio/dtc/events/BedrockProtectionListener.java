/*
 * Stops core blocks made of bedrock from being broken outside an active event, and gives the
 * player feedback instead. Block breaks and left-clicks on a block both go to one shared handler.
 * It checks the config toggle, the block type and that no event is running, then matches the block
 * against the core manager's list by world and integer coordinates. A matched break is undone a
 * tick later. Push back, sound, title and chat message are limited per player through one map of
 * last-use times that both event paths share.
 */
package com.valdelio.dtc.events;

import com.valdelio.dtc.DTCPlugin;
import com.valdelio.dtc.config.ConfigManager;
import com.valdelio.dtc.config.LangManager;
import com.valdelio.dtc.core.CoreBlock;
import com.valdelio.dtc.core.CoreManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.util.Vector;

public class BedrockProtectionListener implements Listener {

    private final DTCPlugin plugin;
    private final ConfigManager config;
    private final LangManager lang;
    private final CoreManager coreManager;
    /**
     * Last time, in epoch milliseconds, that each player was given feedback. Breaks and
     * left-clicks read and write the same entry.
     */
    private final Map<UUID, Long> cooldowns = new HashMap<>();
    /**
     * Window after the last event ended during which the title is held back; the chat message is
     * still sent.
     */
    private final long postEventCooldownMillis = 5000;

    public BedrockProtectionListener(DTCPlugin plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfigManager();
        this.lang = plugin.getLangManager();
        this.coreManager = plugin.getCoreManager();
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        handleBedrockInteraction(event.getPlayer(), event.getBlock(), true);
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.LEFT_CLICK_BLOCK) return;
        if (event.getClickedBlock() == null) return;
        handleBedrockInteraction(event.getPlayer(), event.getClickedBlock(), false);
    }

    private void handleBedrockInteraction(Player player, Block block, boolean isBreak) {
        if (!config.isBedrockBreakEnabled()) return;
        if (block.getType() != Material.BEDROCK) return;
        // During an event the core is meant to be broken, so CoreBreakListener takes over instead.
        if (coreManager.isEventActive()) return;

        List<CoreBlock> coreBlocks = coreManager.getCoreBlocks();
        boolean isCoreBlock = coreBlocks.stream().anyMatch(cb -> cb.getLocation().getWorld().equals(block.getWorld()) &&
                cb.getLocation().getBlockX() == block.getX() &&
                cb.getLocation().getBlockY() == block.getY() &&
                cb.getLocation().getBlockZ() == block.getZ());

        if (!isCoreBlock) return;

        // Restaurar el bedrock si fue roto
        if (isBreak) {
            // Runs on the next tick so the block is put back after the break completes. It sits
            // before the cooldown check, so breaks are undone even while feedback is being held
            // back.
            Bukkit.getScheduler().runTask(plugin, () -> block.setType(Material.BEDROCK));
        }

        long now = System.currentTimeMillis();
        long lastUsed = cooldowns.getOrDefault(player.getUniqueId(), 0L);
        long playerCooldown = config.getBedrockCooldownSeconds() * 1000L;

        // Example: with 3 seconds configured, a second hit 2,000 ms after the first returns here.
        // A cooldown of 0 never blocks.
        if (now - lastUsed < playerCooldown) return;

        cooldowns.put(player.getUniqueId(), now);

        boolean recentlyEnded = (now - coreManager.getLastEventEndTime()) < postEventCooldownMillis;

        if (config.isBedrockPushBackEnabled()) {
            // Negating the look vector pushes the player backwards, and Y is then fixed at 0.2 for
            // a small lift. Strength 1.5 while looking flat along +X gives (-1.5, 0.2, 0).
            Vector direction = player.getLocation().getDirection().multiply(-config.getBedrockPushStrength());
            direction.setY(0.2);
            player.setVelocity(direction);
        }

        try {
            // An unknown sound name makes valueOf throw, so no sound plays but the title and
            // message still run.
            Sound sound = Sound.valueOf(config.getBedrockBreakSound().toUpperCase());
            player.playSound(player.getLocation(), sound, config.getBedrockSoundVolume(), config.getBedrockSoundPitch());
        } catch (IllegalArgumentException ignored) {}

        if (!recentlyEnded && config.isBedrockShowTitle()) {
            String title = lang.color(lang.get("core-not-breakable.title", player));
            String subtitle = lang.color(lang.get("core-not-breakable.subtitle", player));
            player.sendTitle(title, subtitle, 10, 60, 10);
        }

        player.sendMessage(lang.color(lang.get("core-not-breakable.message", player)));
    }
}
