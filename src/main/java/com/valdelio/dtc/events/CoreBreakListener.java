/*
 * During an active event, turns breaking an unbroken core block into a tracked hit: the block is
 * marked broken and the breaker is credited through the core manager.
 */
package com.valdelio.dtc.events;

import com.valdelio.dtc.core.CoreBlock;
import com.valdelio.dtc.core.CoreManager;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class CoreBreakListener implements Listener {

    private final CoreManager coreManager;

    public CoreBreakListener(CoreManager coreManager) {
        this.coreManager = coreManager;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        if (!coreManager.isEventActive()) return;

        Player player = event.getPlayer();
        Block block = event.getBlock();

        for (CoreBlock coreBlock : coreManager.getCoreBlocks()) {
            Location loc = coreBlock.getLocation();
            // Location.equals compares world, coordinates, yaw and pitch, so the stored location
            // must equal the block's own location exactly.
            if (!coreBlock.isBroken() && loc.equals(block.getLocation())) {
                coreBlock.breakBlock();
                coreManager.breakBlock(player.getUniqueId());

                // Cancelling keeps the server from removing the block itself, and returning means
                // only the first match is counted.
                event.setCancelled(true);
                return;
            }
        }
    }
}
