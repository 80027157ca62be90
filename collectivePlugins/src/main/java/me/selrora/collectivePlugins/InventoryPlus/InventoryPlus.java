/*
 * Sets up the Inventory+ feature, which needs a Vault economy: without one, neither the /inv
 * command nor the click listener is registered. It owns two YAML files, config.yml for the row
 * price and data.yml for bought rows and stored items, and it always saves and reloads them
 * together. The /inv command opens the player's stored menu. error reports a failure to the
 * console and appends its stack trace to errors.report.
 */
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

public class InventoryPlus implements CommandExecutor{
	public static Main plugin = Main.instance;
	/**
	 * Stays null until setupEconomy finds a provider; the listener and InventoryManager use it for
	 * the currency name and payments.
	 */
	public static Economy economy = null;
	
	static String name = ChatColor.DARK_RED + "[" + ChatColor.GREEN+ "Inventory+" + ChatColor.DARK_RED + "] " + ChatColor.GOLD;
	
	static File file = new File(Main.instance.getDataFolder() + "/InventoryPlus" ,"config.yml");
	static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	static File dfile = new File(Main.instance.getDataFolder() + "/InventoryPlus" ,"data.yml");
	static FileConfiguration data = YamlConfiguration.loadConfiguration(dfile);
	
	public static void enable(){
		if (!setupEconomy() ) {
			Bukkit.getConsoleSender().sendMessage(name + "You need Vault for Inventory+");
        }
		else{
			plugin.getCommand("inv").setExecutor(new InventoryPlus());
			// Writes a default price of 1000 only if none is set, so an edited price is kept.
			if(!getConfig().contains("price")){
				getConfig().set("price", 1000);
				saveConfig();
			}
			Bukkit.getPluginManager().registerEvents(new InventoryListener(), plugin);
			Bukkit.getConsoleSender().sendMessage(name + "Plugin loaded");
		}
	}
	
	public static void disable(){
		Bukkit.getConsoleSender().sendMessage(name + "Plugin unloaded");
	}
	public static FileConfiguration getConfig(){
		return cfg;
	}
	public static FileConfiguration getData(){
		return data;
	}
	public static void saveConfig(){
		try {
			cfg.save(file);
			data.save(dfile);
		} catch (IOException e) {
			error(e);
		}
	}
	/**
	 * load refills the existing configuration objects, so references held elsewhere, such as
	 * InventoryManager's, see the reloaded values.
	 */
	public static void reloadConfig(){
		try {
			cfg.load(file);
			data.load(dfile);
		}catch (Exception e) { 
			error(e);
		}
	}
	
	private static boolean setupEconomy(){
		if(!Bukkit.getPluginManager().isPluginEnabled("Vault"))return false;
		RegisteredServiceProvider<Economy> economyProvider = plugin.getServer().getServicesManager().getRegistration(Economy.class);
		if (economyProvider != null) {
		    economy = economyProvider.getProvider();
		}
		return (economy != null);
	}
	public static void error(Exception e){
		// The placeholder is replaced by the exception message, or by a fixed text when the
		// message is null.
		String message = "There is an error: " + "§4%error%";
		if(e.getMessage() != null){
			message = message.replace("%error%", e.getMessage());
		}
		else{
			message = message.replace("%error%", "UNKOWN ERROR");
		}
		
		Bukkit.getConsoleSender().sendMessage(name + message);
		
		try {
			File error = new File(plugin.getDataFolder(), "/InventoryPlus/errors.report");
			// Opens the file in append mode, so each report is added after the earlier ones; a
			// failure while writing the report is ignored.
			FileWriter fw = new FileWriter(error, true);
			PrintWriter pw = new PrintWriter(fw);
			e.printStackTrace(pw);
			pw.write("\n");
			pw.close();
			
		} catch (IOException e1) {}
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args){
		// Console senders are ignored, and so are any arguments.
		if(!(sender instanceof Player))return true;
		Player p = (Player) sender;
		p.openInventory(InventoryManager.getInventory(p));
		
		return true;
	}
}
