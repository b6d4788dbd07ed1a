/*
 * Bootstraps the plugin on server start: it stores a static instance, starts bStats metrics,
 * builds the config, language, core and scheduler managers, registers the break, join and bedrock
 * listeners, and wires up the /dtc command and, if present, the PlaceholderAPI expansion. Each
 * manager is created once and handed out through getters, so the command and the listeners share
 * the same CoreManager. On shutdown it stops the bossbar, the running event and the scheduler.
 */
package com.valdelio.dtc;

import com.valdelio.dtc.commands.DTCCommand;
import com.valdelio.dtc.commands.DTCTabCompleter;
import com.valdelio.dtc.config.ConfigManager;
import com.valdelio.dtc.config.LangManager;
import com.valdelio.dtc.core.BossbarHandler;
import com.valdelio.dtc.core.CoreManager;
import com.valdelio.dtc.core.HitRewardHandler;
import com.valdelio.dtc.events.BedrockProtectionListener;
import com.valdelio.dtc.events.CoreBreakListener;
import com.valdelio.dtc.events.PlayerJoinListener;
import com.valdelio.dtc.placeholders.DTCExpansion;
import com.valdelio.dtc.scheduler.EventScheduler;

import org.bstats.bukkit.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class DTCPlugin extends JavaPlugin {

    /**
     * Set at the start of onEnable; getInstance returns null until then.
     */
    private static DTCPlugin instance;
    private ConfigManager configManager;
    private LangManager langManager;
    private CoreManager coreManager;
    private EventScheduler eventScheduler;
    private HitRewardHandler hitRewardHandler;

    @Override
    public void onEnable() {
        instance = this;

        int pluginId = 26523;
        new Metrics(this, pluginId);

        hitRewardHandler = new HitRewardHandler(this);
        
        saveDefaultConfig();
        configManager = new ConfigManager(this);
        langManager = new LangManager(this);

        coreManager = new CoreManager(this);

        eventScheduler = new EventScheduler(this);
        eventScheduler.start();

        Bukkit.getPluginManager().registerEvents(new CoreBreakListener(coreManager), this);
        Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(coreManager), this);
        getServer().getPluginManager().registerEvents(new BedrockProtectionListener(this), this);



        // Built only after the managers and scheduler exist, because its constructor reads them
        // through the getters to create its subcommands.
        DTCCommand dtcCommand = new DTCCommand(this);
        getCommand("dtc").setExecutor(dtcCommand);
        getCommand("dtc").setTabCompleter(new DTCTabCompleter());

       // The expansion is created and registered only when PlaceholderAPI is enabled.
       if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            new DTCExpansion(this).register();
        }


        // Covers an event the core manager already reports as active right after it is built; the
        // bossbar is shown only when the config also enables it.
        if (coreManager.isEventActive() && configManager.isBossbarEnabled()) {
            BossbarHandler.start(coreManager);
        }

        getLogger().info("DTC plugin activado correctamente.");
    }

@Override
    public void onDisable() {
        if (configManager.isBossbarEnabled()) {
            BossbarHandler.stop();
        }

        coreManager.stopEvent();
        eventScheduler.stop();
        getLogger().info("DTC plugin desactivado.");
    }

    public static DTCPlugin getInstance() {
        return instance;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public LangManager getLangManager() {
        return langManager;
    }

    public CoreManager getCoreManager() {
        return coreManager;
    }

    public HitRewardHandler getHitRewardHandler() {
        return hitRewardHandler;
    }

    public EventScheduler getEventScheduler() {
        return eventScheduler;
    }
}
