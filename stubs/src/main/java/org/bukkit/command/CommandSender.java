// Stand-in for Bukkit's org.bukkit.command.CommandSender (no Bukkit jar is served here).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);

    boolean isOp();
}
