// Stand-in for the Minecraft server API (Bukkit), which no registry here serves: only what DTC
// and bStats call, written from their calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

import standin.StandInServer;

/**
 * An online player. What the player would see or hear is printed behind its name; an operator
 * holds every permission, any other player none.
 */
public class Player extends OfflinePlayer implements CommandSender {

    private final Location location;
    private boolean op;

    public Player(String name, UUID uniqueId, Location location) {
        super(name, uniqueId);
        this.location = location;
    }

    public boolean isOnline() {
        return true;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean hasPermission(String name) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        print(message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        print("title: " + title + " | " + subtitle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        print("sound: " + sound + " " + volume + " " + pitch);
    }

    public Location getLocation() {
        return location.clone();
    }

    public void setVelocity(Vector velocity) {
        print(String.format("velocity: %.2f %.2f %.2f", velocity.getX(), velocity.getY(), velocity.getZ()));
    }

    private void print(String text) {
        StandInServer.print("[" + getName() + "] " + text);
    }
}
