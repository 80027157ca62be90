/*
 * Provides /setwarp, /warp and /delwarp, storing each warp in the Warp/config.yml file in the
 * plugin's data folder. A warp is kept as six keys under its name: x, y, z, world name, yaw and
 * pitch. All three commands go through onCommand and share one static FileConfiguration. setWarp
 * writes the keys and saves at once, and getWarp reloads the file before it reads them. File and
 * config errors are printed to the console and appended to Warp/errors.report.
 */
package me.selrora.collectivePlugins.Warp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

//saves every warp as separate entries: name.x, name.y, name.z, name.w (world), name.yaw, name.pitch

public class Warp implements CommandExecutor
{
	/**
	 * These static fields read Main.instance once, when the class loads, so Main.instance must
	 * already be set before anything touches this class.
	 */
	public static Main plugin = Main.instance;
	
	static String name = ChatColor.DARK_RED + "[" + ChatColor.GREEN + "Warp" + ChatColor.DARK_RED + "] " + ChatColor.GOLD;
	static File file = new File(Main.instance.getDataFolder() + "/Warp", "config.yml");
	/**
	 * The one in-memory copy of the warp file; every command reads and writes it.
	 */
	static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	//enable
	
	public static void enable()
	{
		plugin.getCommand("warp").setExecutor(new Warp());
		plugin.getCommand("setwarp").setExecutor(new Warp());
		plugin.getCommand("delwarp").setExecutor(new Warp());
		
		Bukkit.getConsoleSender().sendMessage(name + "Plugin loaded");
	}
	
	//disable
	
	public static void disable()
	{
		
		Bukkit.getConsoleSender().sendMessage(name + "Plugin unloaded");
	}
	
	//getting the config methods
	
	public static FileConfiguration getConfig()
	{
		return cfg;
	}
	
	public static void saveConfig()
	{
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void reloadConfig()
	{
		try
		{
			cfg.load(file);
		}
		catch (Exception e) {
			// Load failures go through error(), so they are logged and also appended to the report
			// file instead of only being printed.
			error(e);
		}
	}
	
	//error method

	public static void error(Exception e) 
	{
		String message = "There is an error: " + ChatColor.DARK_RED + "%error%";
		
		// Some exceptions carry no message, so a placeholder is used instead of inserting "null".
		if(e.getMessage() != null)
			message = message.replace("%error%", e.getMessage());
		else
			message = message.replace("%error%", "UNKOWN ERROR");
		
		Bukkit.getConsoleSender().sendMessage(name + message);
		
		try
		{
			File error = new File(plugin.getDataFolder(), "/Warp/errors.report");
			// The writer is opened in append mode, so each error adds its stack trace after the
			// earlier ones. Any failure while writing the report is swallowed.
			FileWriter fw = new FileWriter(error,true);
			PrintWriter pw = new PrintWriter(fw);
			e.printStackTrace(pw);
			
			pw.write("\n");
			
			pw.close();			
			
		} catch (IOException e1) {}
		
	}
	
	//set warp
	
	public static void setWarp(String name, Location loc)
	{
		// Each value sits under "<name>.", so the warp "spawn" becomes spawn.x, spawn.y, spawn.z
		// and so on, and the whole warp can later be found or removed by its name alone.
		getConfig().set(name + ".x", loc.getX());
		getConfig().set(name + ".y", loc.getY());
		getConfig().set(name + ".z", loc.getZ());
		getConfig().set(name + ".w", loc.getWorld().getName());
		getConfig().set(name + ".yaw", loc.getYaw());
		getConfig().set(name + ".pitch", loc.getPitch());
		
		saveConfig();
	}
	
	//get warp
	
	public static Location getWarp(String name)
	{
		// Reloads first, so changes made to the file on disk are picked up before the read.
		reloadConfig();
		
		double x = getConfig().getDouble(name + ".x");
		double y = getConfig().getDouble(name + ".y");
		double z = getConfig().getDouble(name + ".z");
		
		// Only the world's name is stored. Bukkit.getWorld gives null when that world isn't
		// loaded, and the /warp branch checks for that null.
		World w = Bukkit.getWorld(getConfig().getString(name + ".w"));
		
		// Yaw and pitch are floats in Location but are read back as doubles and narrowed.
		float yaw = (float) getConfig().getDouble(name + ".yaw");
		float pitch = (float) getConfig().getDouble(name + ".pitch");
		
		return new Location(w, x, y, z, yaw, pitch);
	}
	
	//commands
	
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String [] args) 
	{
		// Returning false for non-players and for a wrong argument count makes Bukkit show the
		// command's usage text.
		if (!(sender instanceof Player))
			return false;
		
		Player p = (Player) sender;
			
		//setwarp

		if(cmd.getName().equalsIgnoreCase("setwarp"))
		{
			if(p.hasPermission("warp.setwarp"))
			{
				if(args.length == 1)
				{
					// The check is an exact key lookup on the in-memory config, so a name that
					// already exists is never overwritten.
					if(getConfig().contains(args[0]))
						p.sendMessage(name + "This warp already excists");
					else
					{
						String warp = args[0];
						Location loc = p.getLocation();
						
						setWarp(warp, loc);
						
						p.sendMessage(name + "You created a new warp");

					}
				}
				else
					return false;
			}
			else
				p.sendMessage(name + "No permissions");
		}
		
		//warp
		
		if(cmd.getName().equalsIgnoreCase("warp"))
		{
			if(p.hasPermission("warp.warp"))
			{
				if(args.length == 1)
				{
					if(getConfig().contains(args[0]))
					{
						// This local shadows the static prefix, which is why the "not loaded"
						// message below uses Warp.name. The "does not excists" message is outside
						// this block, so it still gets the prefix.
						String name = args[0];
						
						Location loc = getWarp(name);
						if(loc.getWorld() != null) p.teleport(loc);
						else p.sendMessage(Warp.name + "The world of this warp isn't loaded");
					}
					else
						p.sendMessage(name + "This warp does not excists");
				}
				else
					return false;
			}
			else
				p.sendMessage(name + "No permissions");
		}
		
		//del warp
		
		if(cmd.getName().equalsIgnoreCase("delwarp"))
		{
			if(p.hasPermission("warp.delwarp"))
			{
				if(args.length == 1)
				{
					if(getConfig().contains(args[0]))
					{
						String warp = args[0];
						// Setting the name to null removes the whole section, so all six sub-keys
						// go together.
						getConfig().set(warp, null);
						
						saveConfig();
						
						p.sendMessage(name + "You removed the warp");
					}
					else
						p.sendMessage(name + "This warp does not excists");
				}
				else 
					return false;
			}
			else
				p.sendMessage(name + "No permissions");
		}

		return true;
	}

}
