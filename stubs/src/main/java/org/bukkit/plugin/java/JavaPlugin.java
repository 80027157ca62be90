// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin (no Bukkit jar is served here).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** Knows its server, data folder and jar from construction on, so the main class's field initialisers can use them. */
public abstract class JavaPlugin implements Plugin, CommandExecutor {
    private final Server server;
    private final PluginDescriptionFile description;
    private final File file, dataFolder, configFile;
    private FileConfiguration config;

    protected JavaPlugin() {
        JavaPluginLoader.Init init = JavaPluginLoader.LOADING.get();
        if (init == null) throw new IllegalStateException("JavaPlugin requires the plugin loader");
        server = init.server();
        description = init.description();
        file = init.file();
        dataFolder = init.dataFolder();
        configFile = new File(dataFolder, "config.yml");
    }

    @Override public final Server getServer() { return server; }
    @Override public final PluginDescriptionFile getDescription() { return description; }
    @Override public final File getDataFolder() { return dataFolder; }
    @Override public final String getName() { return description.getName(); }
    protected File getFile() { return file; }

    @Override
    public final boolean isEnabled() {
        return server.getPluginManager().isPluginEnabled(this);
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    /** One cached configuration of config.yml in the data folder, read on the first call. */
    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile);
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            server.report(e);
        }
    }

    /** The plugin.yml command of that name, or null for an undeclared one. */
    public PluginCommand getCommand(String name) {
        PluginCommand cmd = server.getPluginCommand(name);
        return cmd != null && cmd.getPlugin() == this ? cmd : null;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    @Override
    public String toString() {
        return description.getFullName();
    }
}
