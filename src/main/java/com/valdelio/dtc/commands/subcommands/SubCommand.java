/*
 * Contract each /dtc subcommand implements; execute gets the full argument array, subcommand name
 * first.
 */
package com.valdelio.dtc.commands.subcommands;

import org.bukkit.command.CommandSender;

public interface SubCommand {
    void execute(CommandSender sender, String[] args);
    String getName();
}
