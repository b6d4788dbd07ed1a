package com.valdelio.dtc.commands;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Offers the subcommand names that DTCCommand routes for the first argument, and nothing after it.
 */
public class DTCTabCompleter implements TabCompleter {

    private static final List<String> SUBCOMMANDS = List.of("start", "stop", "reload", "time", "top", "help", "info");

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length != 1) return List.of();
        String typed = args[0].toLowerCase();
        return SUBCOMMANDS.stream().filter(name -> name.startsWith(typed)).toList();
    }
}
