/*
 * Holds the Kill+ module's settings and lifecycle. The static fields load killplus.yml from the
 * main plugin's data folder when the class is first touched, so Main.instance must already be set
 * by then. enable() fills the shared static health bonus that Events reads on every death, then
 * registers that listener. disable() only logs.
 */
package me.selrora.collectivePlugins.killPlus;

import java.io.File;
import java.io.IOException;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;

public class killPlus {
	
	private static Main plugin = Main.instance;
	
	public static killPlus instance;

	static File file = new File(plugin.getDataFolder(), "killplus.yml");
	
	static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	static String name = ChatColor.DARK_RED + "[" + ChatColor.GREEN + "Kill+" + ChatColor.DARK_RED + "] " + ChatColor.GOLD;
	
	static double health = 0;
	
	public static void enable() {
		loadConfig();

		// A missing key falls back to 3.5 hearts and registers it as a default.
		if (cfg.contains("health")) {
			health = cfg.getDouble("health");
		} else {
			cfg.addDefault("health", 3.5);
			health = 3.5;
		}
		
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new Events(), plugin);
		
		Bukkit.getConsoleSender().sendMessage(name + "Plugin loaded");
	}
	
	public static void disable() {	
		Bukkit.getConsoleSender().sendMessage(name + "Plugin unloaded"); 
	}
	
	private static void loadConfig() {
		if (file.exists()) {
			cfg.options().copyDefaults(true);
		} else {
			cfg.options().copyDefaults(true);
			saveConfig();
		}
		
		// Both branches end up saving, so the file is created or rewritten on every enable.
		cfg.options().copyDefaults(true);
		saveConfig();
	}

	private static void saveConfig() {
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
