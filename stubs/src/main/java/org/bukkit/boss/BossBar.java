// Stand-in for the Minecraft server API (Bukkit), which no registry here serves: only what DTC
// and bStats call, written from their calls.
package org.bukkit.boss;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;

import standin.StandInServer;

/**
 * Prints a line each time what its viewers would see changes, and one when it is removed.
 */
public class BossBar {

    private final BarColor color;
    private final BarStyle style;
    private final Set<Player> players = new LinkedHashSet<>();
    private String title;
    private double progress = 1.0;
    private boolean visible = true;
    private String shown;

    public BossBar(String title, BarColor color, BarStyle style) {
        this.title = title;
        this.color = color;
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
        show();
    }

    public void setProgress(double progress) {
        this.progress = progress;
        show();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void addPlayer(Player player) {
        players.add(player);
        show();
    }

    public void removeAll() {
        players.clear();
        shown = null;
        StandInServer.print("[BossBar] removed: " + title);
    }

    private void show() {
        String viewers = players.stream().map(Player::getName).collect(Collectors.joining(", "));
        String line = "[BossBar] " + title + " | " + color + " " + style + " | " + progress + " | " + viewers;
        if (visible && !line.equals(shown)) {
            StandInServer.print(line);
            shown = line;
        }
    }
}
