// Part of the stand-in server: the console and the command block, which print "[tag] text" and have every permission.
package org.bukkit.command;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

abstract class ServerSender implements CommandSender {
    private final String tag;
    private final String name;

    ServerSender(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    @Override
    public void sendMessage(String message) {
        if (message == null) return;
        for (String line : message.split("\n", -1)) Bukkit.getServer().print("[" + tag + "] " + ChatColor.stripColor(line));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }
}
