/*
 * Reloads the config, language and schedule, first stopping any running event and recording the
 * current time as its end time.
 */
package com.valdelio.dtc.commands.subcommands;

import com.valdelio.dtc.DTCPlugin;
import com.valdelio.dtc.core.CoreManager;

import org.bukkit.command.CommandSender;

public class ReloadCommand implements SubCommand {

    private final DTCPlugin plugin;

    public ReloadCommand(DTCPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        CoreManager coreManager = plugin.getCoreManager();
        if (coreManager.isEventActive()) {
            coreManager.stopEvent();
            // The end time is set only when an event was actually stopped.
            coreManager.setLastEventEndTime(System.currentTimeMillis());
        }

        // The confirmation below is read after the language reload, so it uses the newly loaded
        // text.
        plugin.getConfigManager().reload();
        plugin.getLangManager().reload();
        plugin.getEventScheduler().reloadSchedule();

        sender.sendMessage(plugin.getLangManager().getRawColored("Messages.Reloaded"));
    }

    @Override
    public String getName() {
        return "reload";
    }
}
