// Stand-in for the Minecraft server API (Bukkit), which no registry here serves: only what DTC
// and bStats call, written from their calls.
package org.bukkit;

import java.util.UUID;

/**
 * A player the server may or may not have seen; the name is null for an unknown id.
 */
public class OfflinePlayer {

    private final String name;
    private final UUID uniqueId;

    public OfflinePlayer(String name, UUID uniqueId) {
        this.name = name;
        this.uniqueId = uniqueId;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }
}
