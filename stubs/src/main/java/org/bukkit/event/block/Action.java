// Stand-in for the Minecraft server API (Bukkit), which no registry here serves: only what DTC
// and bStats call, written from their calls.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_BLOCK
}
