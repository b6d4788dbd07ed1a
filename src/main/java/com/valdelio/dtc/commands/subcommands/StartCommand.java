/*
 * Starts the event on demand, refusing with the ActiveDTC message when one is already running so
 * an active event is not started a second time.
 */
package com.valdelio.dtc.commands.subcommands;

import com.valdelio.dtc.config.LangManager;
import com.valdelio.dtc.core.CoreManager;

import org.bukkit.command.CommandSender;

public class StartCommand implements SubCommand {

    private final CoreManager coreManager;
    private final LangManager lang;

    public StartCommand(CoreManager coreManager, LangManager lang) {
        this.coreManager = coreManager;
        this.lang = lang;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (coreManager.isEventActive()) {
            sender.sendMessage(lang.getRawColored("Messages.ActiveDTC"));
            return;
        }

        // The success message is sent only after startEvent returns.
        coreManager.startEvent();
        sender.sendMessage(lang.getRawColored("Messages.Started"));
    }

    @Override
    public String getName() {
        return "start";
    }
}
