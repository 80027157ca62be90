// Stand-in for Bukkit's org.bukkit.command.BlockCommandSender: a command block; prints "[block] text".
package org.bukkit.command;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class BlockCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        if (message == null) return;
        for (String line : message.split("\n", -1)) Bukkit.getServer().print("[block] " + ChatColor.stripColor(line));
    }

    @Override
    public String getName() {
        return "@";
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
