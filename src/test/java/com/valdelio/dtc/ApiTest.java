/*
 * Drives the managers that DTCPlugin exposes straight from code, as another plugin would: it reads
 * the time until the next event, runs the reward commands, tries a hit reward, and rebuilds a core
 * block that was removed by hand.
 */
package com.valdelio.dtc;

import com.valdelio.dtc.reward.RewardExecutor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class ApiTest extends ServerTest {

    @Test
    void managersAnswerOtherPlugins() throws Exception {
        start(false);
        run("join Steve", "dtc start");
        Player steve = Bukkit.getOnlinePlayers().iterator().next();
        assertTrue(plugin().getEventScheduler().getMillisUntilNextEvent() > 0);
        RewardExecutor.execute(steve);
        plugin().getHitRewardHandler().tryReward(steve);
        Bukkit.getWorld("world").getBlockAt(0, 64, 3).setType(Material.AIR);
        plugin().getCoreManager().regenerateBlocks();
        // The hit reward is matched only up to the player name, since it may run any of its
        // commands.
        assertInOrder(run("block 0 64 3"), "[Dispatch] give Steve diamond_block 1", "[Dispatch] give Steve ",
                "[world] block 0 64 3: OBSIDIAN");
    }
}
