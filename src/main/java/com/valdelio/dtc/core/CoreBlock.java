/*
 * Holds one core position with its material and a broken flag, and changes the world block to
 * match: breakBlock sets it to air and restore puts the material back.
 */
package com.valdelio.dtc.core;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class CoreBlock {

    private final Location location;
    private final Material material;
    private boolean broken;

    public CoreBlock(Location location, Material material) {
        this.location = location;
        this.material = material;
        this.broken = false;
    }

    public Location getLocation() {
        return location;
    }

    public Material getMaterial() {
        return material;
    }

    public boolean isBroken() {
        return broken;
    }

    public void setBroken(boolean broken) {
        this.broken = broken;
    }

    /**
     * Leaves bedrock in place, so a restore scheduled after a hit does not undo the bedrock laid
     * down when an event ends.
     */
    public void restore() {
        Block block = location.getBlock();

        // No reemplazar si ya es Bedrock
        if (block.getType() == Material.BEDROCK) return;

        block.setType(material);
        broken = false;
    }


    public void breakBlock() {
        Block block = location.getBlock();
        block.setType(Material.AIR);
        broken = true;
    }
}
