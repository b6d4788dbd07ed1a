// Stand-in for PlaceholderAPI, which no registry here serves: only what DTC calls, written from
// its calls. The stand-in server reports it enabled only when started with --placeholderapi.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    public String onRequest(OfflinePlayer player, String params) {
        return null;
    }

    /**
     * Without PlaceholderAPI on the server its classes would be missing, so this fails as that would.
     */
    public boolean register() {
        if (!Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            throw new NoClassDefFoundError("me/clip/placeholderapi/expansion/PlaceholderExpansion");
        }
        return PlaceholderAPI.registerExpansion(this);
    }
}
