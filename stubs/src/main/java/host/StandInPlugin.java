// Part of the stand-in server: an enabled plugin that is only a name (Vault, NoteBlockAPI), maybe acting on enable.
package host;

import java.io.File;
import java.util.function.Consumer;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * A plugin that is only a name at version 1.0: onEnable runs the given callback when there is one,
 * and onDisable does nothing.
 */
public class StandInPlugin implements Plugin {
    private final Server server;
    private final PluginDescriptionFile description;
    private final Consumer<Plugin> enable;

    public StandInPlugin(Server server, String name, Consumer<Plugin> enable) {
        this.server = server;
        this.description = new PluginDescriptionFile(name, "1.0", "host.StandInPlugin");
        this.enable = enable;
    }

    @Override public String getName() { return description.getName(); }
    @Override public PluginDescriptionFile getDescription() { return description; }
    @Override public File getDataFolder() { return new File(server.getPluginsFolder(), getName()); }
    @Override public Server getServer() { return server; }
    @Override public boolean isEnabled() { return server.getPluginManager().isPluginEnabled(this); }
    @Override public void onDisable() { }

    @Override
    public void onEnable() {
        if (enable != null) enable.accept(this);
    }

    @Override
    public String toString() {
        return description.getFullName();
    }
}
