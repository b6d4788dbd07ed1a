// Stand-in for the Minecraft server API (Bukkit), which no registry here serves: only what DTC
// and bStats call, written from their calls.
package org.bukkit;

public final class Color {

    public static final Color RED = new Color(0xFF0000);
    public static final Color ORANGE = new Color(0xFFA500);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }
}
