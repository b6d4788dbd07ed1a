/*
 * Answers /dtc help by sending each line of the colored Messages.Help list as a separate chat
 * message, in list order.
 */
package com.valdelio.dtc.commands.subcommands;

import com.valdelio.dtc.config.LangManager;

import org.bukkit.command.CommandSender;

public class HelpCommand implements SubCommand {

    private final LangManager lang;

    public HelpCommand(LangManager lang) {
        this.lang = lang;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
    lang.getColoredList("Messages.Help").forEach(sender::sendMessage);
}

    @Override
    public String getName() {
        return "help";
    }
}
