/*
 * Kill reward module that only activates when Vault is enabled. It then looks up Vault's Economy
 * service, reads the reward amount from killreward.yml (default 15), registers an Events listener
 * and binds /kr to a reward toggle. The public static fields money, economy and on are the state
 * shared with the rest of the module.
 */
package me.selrora.collectivePlugins.killreward;

import java.io.File;
import java.io.IOException;

import me.selrora.collectivePlugins.Main;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;

public class KillReward implements CommandExecutor{
	
	public static double money = 0.00D;
	public static Economy economy = null;
	public static boolean on = true;
	ConsoleCommandSender cs;
	
	private static Main plugin = Main.instance;
	
	static File file = new File(plugin.getDataFolder(), "killreward.yml");
	static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	static String name = ChatColor.DARK_RED + "[" + ChatColor.GREEN + "KillReward" + ChatColor.DARK_RED + "] " + ChatColor.GOLD;
	
	public static void enable() {
		PluginManager pm = plugin.getServer().getPluginManager();
		// disable() repeats this check, so the unload message appears only when Vault is enabled.
		if(!pm.isPluginEnabled("Vault")) {
			return;
		} else {
			setupEconomy();
			loadConfig();
			
			// The default of 15 is only added when the file did not exist. An existing file
			// without a reward key therefore yields 0.
			money = KillReward.cfg.getDouble("reward");
			pm.registerEvents(new Events(), plugin);
			// The command kr must be declared in the plugin's descriptor for getCommand to find
			// it.
			plugin.getCommand("kr").setExecutor(new KillReward());
			Bukkit.getConsoleSender().sendMessage(name + "Plugin loaded");
		}
	}
	
	public static void disable() {
		PluginManager pm = plugin.getServer().getPluginManager();
		if(!pm.isPluginEnabled("Vault")) {
			return;
		} else {
			Bukkit.getConsoleSender().sendMessage(name + "Plugin unloaded");
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		// Console and other non-player senders are ignored without a reply.
		if (!(sender instanceof Player)) {
			return true;
		}
		Player p = (Player) sender;
		// Only /kr with no arguments from a holder of kr.admin flips the global on flag. Anything
		// else is silently ignored, and returning true suppresses Bukkit's usage message.
		if (cmd.getName().equalsIgnoreCase("kr") && args.length == 0 && p.hasPermission("kr.admin")) {
			if(on) {
				on = false;
				p.sendMessage(name + "Reward disabled");
			} else {
				on = true;
				p.sendMessage(name + "Reward enabled");
			}
		}
		return true;
	}
	
	private static void saveConfig() {
		try {
			KillReward.cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private static void loadConfig() {
		if (file.exists()) {
			cfg.options().copyDefaults(true);
		} else {
			// Written to disk at once so a fresh install gets a file containing the default
			// reward.
			cfg.addDefault("reward", 15D);
			cfg.options().copyDefaults(true);
			saveConfig();
		}

		cfg.options().copyDefaults(true);
	}

	/**
	 * Leaves economy null when no Economy provider is registered with the services manager.
	 */
	private static boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = plugin.getServer().getServicesManager().getRegistration(Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}

		return economy != null;
	}
}
