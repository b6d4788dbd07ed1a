/*
 * Lists up to ten players ranked by blocks broken in the active event, using the core manager's
 * contribution map. An inactive event and an empty map each get their own message and no header.
 */
package com.valdelio.dtc.commands.subcommands;

import com.valdelio.dtc.config.LangManager;
import com.valdelio.dtc.core.CoreManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class TopCommand implements SubCommand {

    private final CoreManager coreManager;
    private final LangManager lang;

    public TopCommand(CoreManager coreManager, LangManager lang) {
        this.coreManager = coreManager;
        this.lang = lang;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!coreManager.isEventActive()) {
            sender.sendMessage(lang.getRawColored("Messages.NoActiveEvent"));
            return;
        }

        Map<UUID, Integer> contributions = coreManager.getPlayerContributions();
        if (contributions.isEmpty()) {
            sender.sendMessage(lang.getRawColored("Messages.TopEmpty"));
            return;
        }

        sender.sendMessage(lang.getRawColored("Messages.TopHeader"));

        List<Map.Entry<UUID, Integer>> sorted = new ArrayList<>(contributions.entrySet());
        // Sorts by block count, highest first; List.sort is stable, so ties keep the map's
        // iteration order. For example, A=5, B=12, C=5 ranks B first, then A and C in map order.
        sorted.sort((a, b) -> b.getValue() - a.getValue());

        int position = 1;
        for (Map.Entry<UUID, Integer> entry : sorted) {
            // Stops after ten lines, so the entry at position 11 and any after it are skipped.
            if (position > 10) break;

            OfflinePlayer player = Bukkit.getOfflinePlayer(entry.getKey());
            // A UUID whose name the server does not know yields a null name, shown as Desconocido.
            String playerName = (player.getName() != null) ? player.getName() : "Desconocido";

            String format = lang.getRaw("Messages.TopFormat")
                    .replace("%position%", String.valueOf(position))
                    .replace("%player%", playerName)
                    .replace("%blocks%", String.valueOf(entry.getValue()));

            sender.sendMessage(lang.color(format));
            position++;
        }
    }

    @Override
    public String getName() {
        return "top";
    }
}
