/*
 * Stops the running event on demand; with no active event it only replies with the NoActive
 * message and changes nothing.
 */
package com.valdelio.dtc.commands.subcommands;

import com.valdelio.dtc.config.LangManager;
import com.valdelio.dtc.core.CoreManager;

import org.bukkit.command.CommandSender;

public class StopCommand implements SubCommand {

    private final CoreManager coreManager;
    private final LangManager lang;

    public StopCommand(CoreManager coreManager, LangManager lang) {
        this.coreManager = coreManager;
        this.lang = lang;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!coreManager.isEventActive()) {
            sender.sendMessage(lang.getRawColored("Messages.NoActive"));
            return;
        }

        // Only stopEvent is called here; unlike the reload path, no last end time is recorded.
        coreManager.stopEvent();
        sender.sendMessage(lang.getRawColored("Messages.Stopped"));
    }

    @Override
    public String getName() {
        return "stop";
    }
}
