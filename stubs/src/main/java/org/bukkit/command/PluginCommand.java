// Stand-in for Bukkit's org.bukkit.command.PluginCommand: a plugin.yml command run through its executor.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
        this.executor = owner instanceof CommandExecutor e ? e : null;
    }

    public Plugin getPlugin() { return owner; }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor == null && owner instanceof CommandExecutor e ? e : executor;
    }

    /** Runs the executor; a false result sends the usage with {@code <command>} replaced by the label. */
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!owner.isEnabled()) {
            throw new IllegalStateException("Cannot execute command '" + label + "' in plugin " + owner.getName()
                    + " - plugin is disabled.");
        }
        boolean ok = executor != null && executor.onCommand(sender, this, label, args);
        if (!ok && !getUsage().isEmpty()) {
            for (String line : getUsage().replace("<command>", label).split("\n")) sender.sendMessage(line);
        }
        return ok;
    }
}
