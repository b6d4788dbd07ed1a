/*
 * Dispatches the /dtc command to a subcommand chosen by its first argument, matched
 * case-insensitively against a fixed table built in the constructor. Checks run in a set order: a
 * bare /dtc gets the usage message, an unknown name gets the unknown-command message, and only
 * then is the dtc.admin permission tested, so every known subcommand, help included, needs that
 * permission.
 */
package com.valdelio.dtc.commands;

import com.valdelio.dtc.DTCPlugin;
import com.valdelio.dtc.commands.subcommands.HelpCommand;
import com.valdelio.dtc.commands.subcommands.InfoCommand;
import com.valdelio.dtc.commands.subcommands.ReloadCommand;
import com.valdelio.dtc.commands.subcommands.StartCommand;
import com.valdelio.dtc.commands.subcommands.StopCommand;
import com.valdelio.dtc.commands.subcommands.SubCommand;
import com.valdelio.dtc.commands.subcommands.TimeCommand;
import com.valdelio.dtc.commands.subcommands.TopCommand;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class DTCCommand implements CommandExecutor {

    private final DTCPlugin plugin;
    /**
     * Keys must be lowercase, since lookups lower-case the typed name first; for example, /dtc TOP
     * finds the top entry.
     */
    private final Map<String, SubCommand> subCommands = new HashMap<>();

    public DTCCommand(DTCPlugin plugin) {
        this.plugin = plugin;

        subCommands.put("start", new StartCommand(plugin.getCoreManager(), plugin.getLangManager()));
        subCommands.put("stop", new StopCommand(plugin.getCoreManager(), plugin.getLangManager()));
        subCommands.put("reload", new ReloadCommand(plugin));
        subCommands.put("time", new TimeCommand(plugin.getEventScheduler(), plugin.getLangManager()));
        subCommands.put("top", new TopCommand(plugin.getCoreManager(), plugin.getLangManager()));
        subCommands.put("help", new HelpCommand(plugin.getLangManager()));
        subCommands.put("info", new InfoCommand(plugin.getCoreManager(), plugin.getLangManager()));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    if (args.length == 0) {
        sender.sendMessage(plugin.getLangManager().getRawColored("Messages.Use"));
        return true;
    }

    SubCommand sub = subCommands.get(args[0].toLowerCase());
    if (sub == null) {
        sender.sendMessage(plugin.getLangManager().getRawColored("Messages.UnknownCommand"));
        return true;
    }

    if (!sender.hasPermission("dtc.admin")) {
        sender.sendMessage(plugin.getLangManager().getRawColored("Messages.NoPermission"));
        return true;
    }

    // The whole args array is passed on, so args[0] is still the subcommand name.
    sub.execute(sender, args);
    // Always returning true keeps Bukkit from printing the plugin.yml usage text.
    return true;
}
}
