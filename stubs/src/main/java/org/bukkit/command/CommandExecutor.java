// Stand-in for Bukkit's org.bukkit.command.CommandExecutor (no Bukkit jar is served here).
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
