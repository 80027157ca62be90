/*
 * Static entry points for a smelting module: enable registers one Events listener with the shared
 * Main instance and logs the load, and disable only logs the unload.
 */
package me.selrora.collectivePlugins.simpleSmelt;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginManager;

public class simpleSmelt
{
	static String name = ChatColor.DARK_RED+"["+ChatColor.GREEN+"SimpleSmelt"+ChatColor.DARK_RED+"] "+ChatColor.GOLD;
	
	private static Main plugin = Main.instance;
	
	public static void enable()
	{
		PluginManager pm = plugin.getServer().getPluginManager();
		pm.registerEvents(new Events(), plugin);	
		
		Bukkit.getConsoleSender().sendMessage(name+"Plugin loaded");
	}
	
	public static void disable()
	{
		Bukkit.getConsoleSender().sendMessage(name+"Plugin unloaded");
	}

}
