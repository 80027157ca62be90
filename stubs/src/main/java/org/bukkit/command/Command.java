// Stand-in for Bukkit's org.bukkit.command.Command: name, usage, aliases, permission.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private final String name;
    private String usage = "";
    private String description = "";
    private List<String> aliases = new ArrayList<>();
    private String permission;
    private String permissionMessage;

    protected Command(String name) {
        this.name = name;
    }

    public abstract boolean execute(CommandSender sender, String label, String[] args);

    public String getName() { return name; }
    public String getUsage() { return usage; }
    public String getDescription() { return description; }
    public List<String> getAliases() { return aliases; }
    public void setPermission(String permission) { this.permission = permission; }
    public Command setPermissionMessage(String message) { permissionMessage = message; return this; }

    public Command setUsage(String usage) {
        this.usage = usage == null ? "" : usage;
        return this;
    }

    public Command setDescription(String description) {
        this.description = description == null ? "" : description;
        return this;
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = new ArrayList<>(aliases);
        return this;
    }

    /** True when the sender may run it; else tells them so, as Bukkit does. */
    public boolean testPermission(CommandSender sender) {
        if (permission == null || permission.isEmpty() || sender.hasPermission(permission)) return true;
        if (permissionMessage == null) {
            sender.sendMessage("\u00a7cI'm sorry, but you do not have permission to perform this command. "
                    + "Please contact the server administrators if you believe that this is in error.");
        } else if (!permissionMessage.isEmpty()) {
            for (String line : permissionMessage.replace("<permission>", permission).split("\n")) sender.sendMessage(line);
        }
        return false;
    }
}
