// Stand-in for the Minecraft server API (Bukkit), which no registry here serves: only what DTC
// and bStats call, written from their calls.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Firework;

import standin.StandInServer;

/**
 * Blocks are kept in a map by position; a position never set is AIR.
 */
public class World {

    private final String name;
    private final Map<List<Integer>, Material> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getType(int x, int y, int z) {
        return blocks.getOrDefault(List.of(x, y, z), Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        blocks.put(List.of(x, y, z), type);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        StandInServer.print("[" + name + "] sound: " + sound + " at " + position(location));
    }

    /**
     * Fireworks are the only entity this stand-in has.
     */
    public <T> T spawn(Location location, Class<T> type) {
        StandInServer.print("[" + name + "] firework at " + position(location));
        return type.cast(new Firework());
    }

    private static String position(Location location) {
        return location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ();
    }
}
