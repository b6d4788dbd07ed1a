/*
 * Adds players who join while an event runs to the event boss bar, so late joiners get it too;
 * outside an event a join does nothing.
 */
package com.valdelio.dtc.events;

import com.valdelio.dtc.core.BossbarHandler;
import com.valdelio.dtc.core.CoreManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    private final CoreManager coreManager;

    public PlayerJoinListener(CoreManager coreManager) {
        this.coreManager = coreManager;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        if (coreManager.isEventActive()) {
            BossbarHandler.addPlayer(player);
        }

    }
}
