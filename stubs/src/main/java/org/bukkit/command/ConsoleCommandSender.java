// Stand-in for Bukkit's org.bukkit.command.ConsoleCommandSender: prints "[console] text", has every permission.
package org.bukkit.command;

public class ConsoleCommandSender extends ServerSender {
    public ConsoleCommandSender() {
        super("console", "CONSOLE");
    }
}
