/*
 * Reports the core's location, block counts, break percentage and event status by filling
 * placeholders in every line of the Messages.Info list.
 */
package com.valdelio.dtc.commands.subcommands;

import com.valdelio.dtc.config.LangManager;
import com.valdelio.dtc.core.CoreManager;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class InfoCommand implements SubCommand {

    private final CoreManager coreManager;
    private final LangManager lang;

    public InfoCommand(CoreManager coreManager, LangManager lang) {
        this.coreManager = coreManager;
        this.lang = lang;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Location loc = coreManager.getCoreLocation();
        int total = coreManager.getTotalBlocks();
        int broken = coreManager.getBrokenBlocks();
        // Guards against dividing by zero when no blocks are counted; for example, 50 broken of
        // 200 gives 25.0, shown as 25.00.
        double percent = total > 0 ? (broken * 100.0 / total) : 0.0;
        String status = coreManager.isEventActive() ? "En curso" : "Inactivo";

        // An unset location shows as No definido; otherwise it shows the world name and block
        // coordinates, for example world (10, 64, -3).
        String locationString = loc != null
                ? String.format("%s (%d, %d, %d)", loc.getWorld().getName(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ())
                : "No definido";

        // Each line gets all five placeholders replaced; lines without them pass through
        // unchanged.
        for (String msg : lang.getColoredList("Messages.Info")) {
            msg = msg
                    .replace("%location%", locationString)
                    .replace("%total%", String.valueOf(total))
                    .replace("%broken%", String.valueOf(broken))
                    .replace("%percent%", String.format("%.2f", percent))
                    .replace("%status%", status);

            sender.sendMessage(msg);
        }
    }

    @Override
    public String getName() {
        return "info";
    }
}
