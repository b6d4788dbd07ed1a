/*
 * Converts ampersand color codes to section-sign codes, then sends the converted text to one
 * command sender or broadcasts it server-wide.
 */
package com.valdelio.dtc.utils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class MessageUtil {
    public static String color(String msg) {
        // Null yields an empty string; every ampersand is replaced, including ones not followed by
        // a valid code character.
        return msg == null ? "" : msg.replace("&", "§");
    }

    public static List<String> color(List<String> lines) {
        return lines.stream().map(MessageUtil::color).toList();
    }

    public static void sendList(CommandSender sender, List<String> messages) {
        for (String msg : color(messages)) sender.sendMessage(msg);
    }

    public static void send(CommandSender sender, String message) {
        sender.sendMessage(color(message));
    }

    public static void broadcast(List<String> messages) {
        color(messages).forEach(Bukkit::broadcastMessage);
    }
}
