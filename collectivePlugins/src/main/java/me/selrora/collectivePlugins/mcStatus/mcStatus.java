/*
 * Runs a server-status module through static entry points. The host calls enable, which prepares
 * mcstatus.yml, registers the Gui and Signs listeners, starts the sign updater and binds /mcs to a
 * new instance. The YAML file and its loaded configuration are static and shared, so getConfig
 * hands other classes the same object that /mcs reload refreshes in place. Each /mcs subcommand
 * checks its own permission before it reads the StatusChecker values or opens the Gui.
 */
package me.selrora.collectivePlugins.mcStatus;

import java.io.File;
import java.io.IOException;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class mcStatus implements CommandExecutor
{	
	/**
	 * plugin is read from Main.instance when this class first initializes, so Main.instance must
	 * be set before any static member here is touched. Otherwise the getDataFolder call below
	 * throws a NullPointerException.
	 */
	public static Main plugin = Main.instance;
	
	/**
	 * Chat prefix put before every message: the label in green between dark red brackets, then
	 * gold for the text that follows.
	 */
	static String name = ChatColor.DARK_RED+"["+ChatColor.GREEN+"mcStatus"+ChatColor.DARK_RED+"] "+ChatColor.GOLD;
	public static File file = new File(plugin.getDataFolder() + "/mcstatus.yml");
	/**
	 * Loaded once when the class initializes; if mcstatus.yml is absent Bukkit returns an empty
	 * configuration, which loadConfig then fills with defaults.
	 */
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	public static void enable()
	{
		//Load Config
		loadConfig();
		//Load Listeners
		loadListeners();
		//Start sign updater
		Signs.startUpdater();
		
		//Send Message to console
		Bukkit.getConsoleSender().sendMessage(name+"Plugin loaded");
		// Bukkit's getCommand returns null when mcs is not declared in the plugin's plugin.yml, so
		// this line depends on that entry.
		plugin.getCommand("mcs").setExecutor(new mcStatus());
	}
	
	public static void disable()
	{
		//Send Message to console
		Bukkit.getConsoleSender().sendMessage(name+"Plugin unloaded");
	}
	
	//Get the config file
	public static FileConfiguration getConfig()
	{
		return cfg;
	}
	
	//Load the config
	private static void loadConfig()
	{
		// If the file is missing or any one of the three keys is absent, createConfig writes all
		// three defaults and overwrites keys that were present. After that first call every key
		// exists, so the later checks pass; a file holding only gui-title ends up with gui-title
		// "&6&lMcStatus", gui-item 340 and update-delay 30.
		if(!file.exists()){createConfig();}if(!cfg.contains("gui-title")){createConfig();}if(!cfg.contains("gui-item")){createConfig();}if(!cfg.contains("update-delay")){createConfig();}saveConfig();
	}
	
	//Save the file
	static void saveConfig()
	{
		try {
			cfg.save(file);
		} catch (IOException e) {e.printStackTrace();}
	}
	//Reload the config
	private static void reloadConfig()
	{
		try {
			cfg.load(file);
		} catch (IOException | InvalidConfigurationException e) {e.printStackTrace();}
	}
	//Create the config
	private static void createConfig()
	{
		// Deleting the file does not clear cfg; the in-memory values, with these three set, are
		// written back by saveConfig.
		if(file.exists()){file.delete();}cfg.set("gui-title", "&6&lMcStatus");cfg.set("gui-item", 340);cfg.set("update-delay", 30);saveConfig();
	}
	//Load listeners
	private static void loadListeners()
	{
		final PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new Gui(), plugin);
		pm.registerEvents(new Signs(), plugin);
	}
	//Send Messages
	public void broadcast(String message)
	{
		try{Bukkit.getConsoleSender().sendMessage(name+message);}catch (Exception e) {error(e);}
	}
	//Show errors
	public void error(Exception e)
	{
		// Picks the most specific text available: the message, then the localized message, and
		// only when both are null a bare "Error:" plus the stack trace.
		if(e.getMessage() == null)
		{
			if(e.getLocalizedMessage() == null)
			{
				broadcast("Error:");
				e.printStackTrace();
			}
			else
			{
				broadcast("Error: " + e.getLocalizedMessage());
			}
		}
		else
		{
			broadcast("Error: " + e.getMessage());
		}
	}
	//Commands for mcstatus
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("mcs"))
		{
			if(args.length == 0)
			{
				sender.sendMessage(name+"/mcs §lDefault command with help");
				sender.sendMessage(name+"/mcs status §lSee the status of the the servers in chat");
				sender.sendMessage(name+"/mcs gui §lSee the status of the servers in a gui");
				sender.sendMessage(name+"/mcs reload §lReload the configuration");
			}
			if(args.length == 1)
			{
				if(args[0].equalsIgnoreCase("reload"))
				{
					if(sender.hasPermission("mcs.reload"))
					{
						reloadConfig();
						sender.sendMessage(name+"Reloaded");
					}else{sender.sendMessage(name+"No Permissions");}
				}
				if(args[0].equalsIgnoreCase("status"))
				{
					if(sender.hasPermission("mcs.status"))
					{
						for(StatusChecker statusChecker: StatusChecker.values())
						{
							String service = statusChecker.getName();
							StatusChecker.Status status = statusChecker.getStatus(false);
								
							sender.sendMessage(name+"The §6" + service + " §ais " + status.getColor() + status.getStatus());
						}
					}else{sender.sendMessage(name+"No Permissions");}
				}
				if(args[0].equalsIgnoreCase("gui"))
				{
					if(sender.hasPermission("mcs.gui"))
					{
						if(sender instanceof Player)
						{
							Gui.open((Player)sender);
						}else{sender.sendMessage(name+"You are not a player");}
					}else{sender.sendMessage(name+"No Permissions");}
				}
			}
		}
		// Returns true on every path, so Bukkit never prints the usage line; unknown subcommands
		// and two or more arguments get no reply.
		return true;
	}
}
