// Stand-in for Bukkit's org.bukkit.command.BlockCommandSender: a command block; prints "[block] text".
package org.bukkit.command;

public class BlockCommandSender extends ServerSender {
    public BlockCommandSender() {
        super("block", "@");
    }
}
