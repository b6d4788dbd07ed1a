/*
 * Runs the core-destruction event. startEvent resets health from config, places the core blocks,
 * and starts the regenerator and the optional boss bar. Each breakBlock call takes one health
 * point, counts the hit for the player, may give a random hit reward, briefly breaks and restores
 * the block, and broadcasts progress. At zero health, declareWinner ranks players by hits, runs
 * the reward commands, ends the event through stopEventInternal and plays the end effects.
 * stopEvent and endEvent end the event without a winner. Callers share the active flag, health
 * counter and contribution map.
 */
package com.valdelio.dtc.core;

import com.valdelio.dtc.DTCPlugin;
import com.valdelio.dtc.config.ConfigManager;
import com.valdelio.dtc.scheduler.CoreRegenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;

public class CoreManager {

    private final DTCPlugin plugin;
    private final ConfigManager config;
    /**
     * Filled by loadCoreBlocks and not emptied when an event ends, so the end effects can still
     * find the center location.
     */
    private final List<CoreBlock> coreBlocks = new ArrayList<>();
    /**
     * Hits per player UUID for the current event; it ranks the winner and the top rewards.
     */
    private final Map<UUID, Integer> playerContributions = new HashMap<>();
    /**
     * Epoch milliseconds of the last end, written by stopEventInternal and settable from outside.
     */
    private long lastEventEndTime = 0L;
    private int currentHealth;
    private boolean active;
    private long eventStartTime = 0L;

    /**
     * Leaves the hit-reward handler null; the other constructor supplies one.
     */
    public CoreManager(DTCPlugin plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfigManager();
        this.hitRewardHandler = null;
        this.active = false;
    }

    /**
     * Clearing the blocks and contributions before loadCoreBlocks keeps one event's entries from
     * piling onto the last. active is set before BossbarHandler.start because the bar's task stops
     * itself as soon as it sees the event inactive.
     */
    public void startEvent() {
        if (active) return;

        this.eventStartTime = System.currentTimeMillis();

        this.currentHealth = config.getCoreHealth();
        this.coreBlocks.clear();
        this.playerContributions.clear();
        this.active = true;

        loadCoreBlocks();
        CoreRegenerator.start(this);

        if (plugin.getConfigManager().isBossbarEnabled()) {
            BossbarHandler.start(this); // ✅ Iniciar Bossbar si está habilitado
        }

        // ✅ Broadcast de mensajes de inicio
        plugin.getLangManager().getStartMessages().forEach(msg ->
                Bukkit.broadcastMessage(colored(msg))
        );
    }


    public long getEventStartTime() {
        return eventStartTime;
    }

    /**
     * Ends the event without naming a winner and broadcasts the stopped messages.
     */
    public void stopEvent() {
        if (!active) return;

        stopEventInternal(); // Lógica interna común

        // ✅ Broadcast de mensajes de parada
        plugin.getLangManager().getStoppedMessages().forEach(msg ->
                Bukkit.broadcastMessage(colored(msg))
        );
    }


    /**
     * Does the same steps as stopEvent, using the same stopped messages.
     */
    public void endEvent() {
        if (!active) return;

        stopEventInternal(); // ✅ Lógica interna común

        // ✅ Broadcast de finalización
        plugin.getLangManager().getStoppedMessages().forEach(msg ->
                Bukkit.broadcastMessage(colored(msg))
        );
    }



    /**
     * Clearing active first makes any later hit return early and makes the boss bar's task treat
     * the event as over. With replace-on-end enabled (the default), every core location turns to
     * bedrock, and CoreBlock.restore then leaves it alone.
     */
    private void stopEventInternal() {
        this.active = false;


        // ✅ Reemplazar bloques por bedrock si está habilitado en config.yml
        if (plugin.getConfig().getBoolean("core.replace-on-end", true)) {
            for (CoreBlock coreBlock : coreBlocks) {
                Block block = coreBlock.getLocation().getBlock();
                block.setType(Material.BEDROCK);
            }
        }

        BossbarHandler.stop();
        CoreRegenerator.stop();
        this.lastEventEndTime = System.currentTimeMillis();
    }


    public boolean isEventActive() {
        return active;
    }

    public boolean isActive() {
        return active;
    }

    public int getCurrentHealth() {
        return currentHealth;
    }

    /**
     * Returns null before any event has loaded blocks, or when the configured world was not found.
     */
    public Location getCoreLocation() {
        if (coreBlocks.isEmpty()) return null;
        return coreBlocks.get(0).getLocation();
    }

    /**
     * Reads the configured health on every call, so broken blocks are total minus current: 500
     * minus 320 gives 180.
     */
    public int getTotalBlocks() {
        return config.getCoreHealth();
    }

    public int getBrokenBlocks() {
        return getTotalBlocks() - currentHealth;
    }

    public int getTotalHealth() {
        return config.getCoreHealth();
    }

    public int getRemainingBlocks() {
        return Math.max(0, currentHealth);
    }

    /**
     * Ignores hits while inactive or once health is already zero. The contribution count goes up
     * by one per call, starting from 0 for a new player.
     */
    public void breakBlock(UUID playerId) {
        if (!active || currentHealth <= 0) return;

        currentHealth--;
        playerContributions.put(playerId, playerContributions.getOrDefault(playerId, 0) + 1);

        // ✅ Dar recompensas por hit si player está online
        Player player = Bukkit.getPlayer(playerId);
        if (player != null && player.isOnline()) {
            rewardPlayerOnHit(player);
        }

        // Only the first entry is used. It turns to air and is restored 5 ticks later, which shows
        // a brief gap.
        if (!coreBlocks.isEmpty()) {
            CoreBlock coreBlock = coreBlocks.get(0);
            coreBlock.breakBlock();

            // 🔊 Reproducir sonido
            Location loc = coreBlock.getLocation();
            World world = loc.getWorld();

            if (world != null) {
                try {
                    // valueOf throws on an unknown sound name; the catch skips the sound but still
                    // lets the hit proceed.
                    Sound sound = Sound.valueOf(config.getBreakSound().toUpperCase());
                    world.playSound(loc, sound, config.getBreakSoundVolume(), config.getBreakSoundPitch());
                } catch (IllegalArgumentException ignored) {
                    // Sonido inválido, se omite
                }
            }

            Bukkit.getScheduler().runTaskLater(plugin, coreBlock::restore, 5L);
        }

        // Broadcasts at every multiple of 100 and at each of the last five values: 300 broadcasts,
        // 299 does not, and 5 down to 0 all broadcast.
        if (currentHealth % 100 == 0 || currentHealth <= 5) {
            plugin.getLangManager().getProgressMessages().forEach(msg ->
                    Bukkit.broadcastMessage(colored(msg.replace("%left%", String.valueOf(currentHealth))))
            );
        }

        if (currentHealth <= 0) {
            declareWinner();
        }
    }

    /**
     * Picks the player with the most hits. On a tie, the winner depends on HashMap iteration
     * order. With no hits recorded the name becomes "Nadie".
     */
    private void declareWinner() {
        // Primer lugar: quien hizo más daño
        UUID winnerId = playerContributions.entrySet().stream()
                .max(Map.Entry.comparingByValue())
                .map(Map.Entry::getKey)
                .orElse(null);

        // Gives the language lookups for the end title and boss bar a player context: the first
        // online player, or an offline player named "Servidor" when nobody is online.
        OfflinePlayer placeholderPlayer = Bukkit.getOnlinePlayers().isEmpty() ?
                Bukkit.getOfflinePlayer("Servidor") :
                Bukkit.getOnlinePlayers().iterator().next();

        String playerName = winnerId != null ? Bukkit.getOfflinePlayer(winnerId).getName() : "Nadie";

        // 📢 Mensajes del ganador
        plugin.getLangManager().getWinnerMessages().forEach(msg -> {
            String parsed = msg
                    .replace("%player%", playerName)
                    .replace("%TOP%", String.valueOf(playerContributions.getOrDefault(winnerId, 0)))
                    .replace("%countdown%", plugin.getEventScheduler().getNextTimeString());
            Bukkit.broadcastMessage(colored(parsed));
        });

        // 🎁 Recompensas globales
        for (String command : config.getRewardCommands()) {
            // Global reward commands run from the console, with the uppercase %PLAYER% token set
            // to the winner's name.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%PLAYER%", playerName));
        }

        // 🏆 Recompensas por top
        List<Map.Entry<UUID, Integer>> sorted = new ArrayList<>(playerContributions.entrySet());
        // Sorts by hits from highest to lowest. Subtraction is enough here because the counts are
        // small non-negative numbers.
        sorted.sort((a, b) -> b.getValue() - a.getValue());

        Map<Integer, List<String>> topRewards = config.getTopRewards();

        // Rank is the position plus one. Only ranks that have a configured entry get commands:
        // with five players and rewards for ranks 1 to 3, ranks 4 and 5 get nothing.
        for (int i = 0; i < sorted.size(); i++) {
            int top = i + 1;
            if (topRewards.containsKey(top)) {
                UUID uuid = sorted.get(i).getKey();
                String name = Bukkit.getOfflinePlayer(uuid).getName();
                for (String cmd : topRewards.get(top)) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd.replace("%player%", name));
                }
            }
        }

        // 🧼 Finalizar evento
        CoreRegenerator.stop();
        stopEventInternal();
        lastEventEndTime = System.currentTimeMillis();

        // 🌟 EFECTOS VISUALES AL FINALIZAR EVENTO
        Location center = coreBlocks.isEmpty() ? null : coreBlocks.get(0).getLocation();
        FileConfiguration cfg = plugin.getConfigManager().getConfig();

        // 1. Reemplazar bloque central por bedrock
        if (cfg.getBoolean("EndEventEffects.bedrock-block", true) && center != null) {
            center.getBlock().setType(Material.BEDROCK);
        }

        // 2. Fuegos artificiales sobre el bloque
        if (cfg.getBoolean("EndEventEffects.firework", true) && center != null) {
            // Spawns one block above the core with power 1.
            Location fireworkLoc = center.clone().add(0, 1, 0);
            Firework firework = fireworkLoc.getWorld().spawn(fireworkLoc, Firework.class);
            FireworkMeta meta = firework.getFireworkMeta();
            meta.addEffect(FireworkEffect.builder()
                    .with(FireworkEffect.Type.BALL_LARGE)
                    .withColor(Color.RED)
                    .withFade(Color.ORANGE)
                    .trail(true)
                    .flicker(true)
                    .build());
            meta.setPower(1);
            firework.setFireworkMeta(meta);
        }

        // 3. Título global
        if (cfg.getBoolean("EndEventEffects.title.enabled", true)) {
            // Times are in ticks: the defaults 10, 60 and 10 give half a second in, three seconds
            // held and half a second out at 20 ticks per second.
            int fadeIn = cfg.getInt("EndEventEffects.title.fade-in", 10);
            int stay = cfg.getInt("EndEventEffects.title.stay", 60);
            int fadeOut = cfg.getInt("EndEventEffects.title.fade-out", 10);

            String title = plugin.getLangManager().color(plugin.getLangManager().get("end-announcement.title", placeholderPlayer));
            String subtitle = plugin.getLangManager().color(plugin.getLangManager().get("end-announcement.subtitle", placeholderPlayer));

            for (Player player : Bukkit.getOnlinePlayers()) {
                player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
            }
        }

        // 4. Bossbar personalizada
        if (cfg.getBoolean("EndEventEffects.bossbar.enabled", true)) {
            String text = plugin.getLangManager().color(plugin.getLangManager().get("end-announcement.bossbar.text", placeholderPlayer));
            String colorName = cfg.getString("EndEventEffects.bossbar.color", "RED").toUpperCase();
            String styleName = cfg.getString("EndEventEffects.bossbar.style", "SOLID").toUpperCase();
            int duration = cfg.getInt("EndEventEffects.bossbar.duration", 5);

            BarColor color = BarColor.valueOf(colorName);
            BarStyle style = BarStyle.valueOf(styleName);
            BossBar bossBar = Bukkit.createBossBar(text, color, style);
            bossBar.setProgress(1.0);
            for (Player player : Bukkit.getOnlinePlayers()) {
                bossBar.addPlayer(player);
            }
            Bukkit.getScheduler().runTaskLater(plugin, bossBar::removeAll, 20L * duration);
        }
    }
    /**
     * Returns with no entries when the configured world is not loaded, so breakBlock then skips
     * the block handling. Each of the health-count entries clones the same center, so a health of
     * 500 gives 500 entries for one block, and each pass sets that block to the core material.
     */
    private void loadCoreBlocks() {
        World world = Bukkit.getWorld(config.getCoreWorld());
        if (world == null) return;

        Location center = new Location(world, config.getCoreX(), config.getCoreY(), config.getCoreZ());
        Material mat = config.getCoreMaterial();

        for (int i = 0; i < config.getCoreHealth(); i++) {
            Location loc = center.clone();
            CoreBlock cb = new CoreBlock(loc, mat);
            coreBlocks.add(cb);
            loc.getBlock().setType(mat);
        }
    }

    public long getLastEventEndTime() {
        return lastEventEndTime;
    }

    public void setLastEventEndTime(long lastEventEndTime) {
        this.lastEventEndTime = lastEventEndTime;
    }

    /**
     * Finds the first entry whose world block is currently air.
     */
    private Optional<CoreBlock> getNextEmptyBlock() {
        return coreBlocks.stream()
                .filter(cb -> cb.getLocation().getBlock().getType() == Material.AIR)
                .findFirst();
    }

    /**
     * Unlike CoreBlock.restore, this overwrites whatever is there, bedrock included, and does not
     * change the broken flags.
     */
    public void regenerateBlocks() {
        for (CoreBlock block : coreBlocks) {
            block.getLocation().getBlock().setType(block.getMaterial());
        }
    }

    /**
     * Returns the internal list itself, so changes made by callers change this manager's state.
     */
    public List<CoreBlock> getCoreBlocks() {
        return coreBlocks;
    }

    /**
     * Returns the live map, so outside changes affect winner and top-reward ranking.
     */
    public Map<UUID, Integer> getPlayerContributions() {
        return playerContributions;
    }

    private final HitRewardHandler hitRewardHandler;

    public CoreManager(DTCPlugin plugin, HitRewardHandler hitRewardHandler) {
        this.plugin = plugin;
        this.config = plugin.getConfigManager();
        this.hitRewardHandler = hitRewardHandler;
        this.active = false;
    }

    /**
     * Turns & into the § formatting code for broadcasts.
     */
    private String colored(String text) {
        return text.replace("&", "§");
    }
    private final Random random = new Random();

    /**
     * Rolls 1 to 100 and walks the keys of core.hit-rewards, reading each key as a percentage. The
     * first key with roll less than or equal to its value runs all of its commands, then the loop
     * stops. With keys 10, 50 and 100 and a roll of 37, the 10 fails and the 50 fires. Key order
     * decides which one wins, and a non-numeric key is logged and skipped.
     */
    public void rewardPlayerOnHit(Player player) {
        FileConfiguration config = plugin.getConfig();
        ConfigurationSection section = config.getConfigurationSection("core.hit-rewards");

        if (section == null) {
            plugin.getLogger().warning("No se encontró la sección 'core.hit-rewards' en config.yml.");
            return;
        }

        int roll = random.nextInt(100) + 1; // Número aleatorio entre 1 y 100

        for (String key : section.getKeys(false)) {
            try {
                int chance = Integer.parseInt(key); // Probabilidad (0–100)
                if (roll <= chance) {
                    List<String> commands = section.getStringList(key); // ✅ Soporta múltiples comandos
                    for (String cmd : commands) {
                        String parsedCmd = cmd.replace("%player%", player.getName());
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), parsedCmd);
                    }
                    break; // Solo una recompensa por hit, pero con todos los comandos
                }
            } catch (NumberFormatException e) {
                plugin.getLogger().warning("Chance inválida en 'core.hit-rewards': " + key);
            }
        }
    }

}
