// Stand-in for Bukkit's org.bukkit.plugin.Plugin (no Bukkit jar is served here).
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {
    String getName();

    PluginDescriptionFile getDescription();

    File getDataFolder();

    Server getServer();

    boolean isEnabled();

    void onEnable();

    void onDisable();
}
