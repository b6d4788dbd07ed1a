/*
 * Replies with the time of the next scheduled event, taken preformatted from the scheduler and
 * inserted into the NextTimeCommand template.
 */
package com.valdelio.dtc.commands.subcommands;

import com.valdelio.dtc.config.LangManager;
import com.valdelio.dtc.scheduler.EventScheduler;

import org.bukkit.command.CommandSender;

public class TimeCommand implements SubCommand {

    private final EventScheduler scheduler;
    private final LangManager lang;

    public TimeCommand(EventScheduler scheduler, LangManager lang) {
        this.scheduler = scheduler;
        this.lang = lang;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        String time = scheduler.getNextFormatted();
        String msg = lang.getRaw("Messages.NextTimeCommand");
        // Coloring runs after substitution, so the inserted time text is colored along with the
        // template.
        sender.sendMessage(lang.color(msg.replace("%time%", time)));
    }

    @Override
    public String getName() {
        return "time";
    }
}
