package me.selrora.collectivePlugins.InventoryPlus;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import me.selrora.collectivePlugins.Main;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class InventoryPlus implements CommandExecutor {

	public static Main plugin = Main.instance;
	public static Economy economy = null;

	static String name = ChatColor.DARK_RED + "[" + ChatColor.GREEN + "Inventory+" + ChatColor.DARK_RED + "] " + ChatColor.GOLD;

	/**
	 * Both files live in the InventoryPlus subfolder and are loaded once when the class
	 * initializes, which needs Main.instance already set.
	 */
	static File file = new File(plugin.getDataFolder() + "/InventoryPlus", "config.yml");
	static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	static File dfile = new File(plugin.getDataFolder() + "/InventoryPlus", "data.yml");
	static FileConfiguration data = YamlConfiguration.loadConfiguration(dfile);

	public static void enable() {
		if (!setupEconomy()) {
			Bukkit.getConsoleSender().sendMessage(name + "You need Vault for Inventory+");
		} else {
			Bukkit.getConsoleSender().sendMessage(name + "Plugin loaded");
		}
	}

	public static void disable() {
		Bukkit.getConsoleSender().sendMessage(name + "Plugin unloaded");
	}

	public static FileConfiguration getConfig() {
		return cfg;
	}

	public static FileConfiguration getData() {
		return data;
	}

	/**
	 * Both saves share one try, so if config.yml fails to save, data.yml is not saved either.
	 */
	public static void saveConfig() {
		try {
			cfg.save(file);
			data.save(dfile);
		} catch (IOException e) {
			error(e);
		}
	}

	/**
	 * As with saving, a failure loading config.yml leaves data.yml unreloaded.
	 */
	public static void reloadConfig() {
		try {
			cfg.load(file);
			data.load(dfile);
		} catch (Exception e) {
			error(e);
		}
	}

	/**
	 * Needs Vault enabled and a registered Economy provider. Otherwise economy stays null and
	 * enable only prints a warning.
	 */
	private static boolean setupEconomy() {
		if (!Bukkit.getPluginManager().isPluginEnabled("Vault")) {
			return false;
		}
		RegisteredServiceProvider<net.milkbowl.vault.economy.Economy> economyProvider = plugin.getServer()
				.getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}
		return (economy != null);
	}

	/**
	 * Prints the message to the console, using a fixed text when getMessage is null. It then
	 * appends the stack trace and a newline to errors.report. Write failures are silently ignored.
	 */
	public static void error(Exception e) {
		String message = "There is an error: " + ChatColor.DARK_RED + "%error%";
		if (e.getMessage() != null) {
			message = message.replace("%error%", e.getMessage());
		} else {
			message = message.replace("%error%", "UNKOWN ERROR");
		}
		Bukkit.getConsoleSender().sendMessage(name + message);
		try {
			File error = new File(plugin.getDataFolder(), "/InventoryPlus/errors.report");
			FileWriter fw = new FileWriter(error, true);
			PrintWriter pw = new PrintWriter(fw);
			e.printStackTrace(pw);
			pw.write("\n");
			pw.close();
		} catch (IOException e1) {
		}
	}

	/**
	 * Every command is accepted and does nothing. Returning true keeps Bukkit from sending a usage
	 * message.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {
		if (!(sender instanceof Player)) {
			return true;
		}
		return true;
	}
}
