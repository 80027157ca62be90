/*
 * Lets a player with the pm.use permission enable, disable or reload other plugins on the server
 * through the "pm" command. enable() binds the command to a new instance. onCommand parses the
 * arguments and calls the static helpers, which look plugins up by name in Bukkit's plugin manager
 * held in pm. The enable and disable helpers act only when the plugin's state would change, and
 * they report whether they did. reloadAll disables every plugin except the one held in plugin,
 * then enables them in a second pass.
 */
package me.selrora.collectivePlugins.PluginManager;

import java.util.ArrayList;
import java.util.List;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PluginManager implements CommandExecutor{

	/**
	 * Read once when the class loads, so Main.instance must already be set before enable() calls
	 * getCommand on it.
	 */
	private static Main plugin = Main.instance;
	
	 static String name = ChatColor.DARK_RED + "[" + ChatColor.GREEN + "PluginManager"
		      + ChatColor.DARK_RED + "] " + ChatColor.GOLD;
	 static org.bukkit.plugin.PluginManager pm = Bukkit.getPluginManager();
	 
     public static void enable(){
    	 
    	plugin.getCommand("pm").setExecutor(new PluginManager());
    	
        Bukkit.getConsoleSender().sendMessage(name + "Plugin loaded");
     }
     
     public static void disable(){
	    Bukkit.getConsoleSender().sendMessage(name + "Plugin unloaded");
     }
	
	public boolean onCommand(CommandSender sender, Command cmd,String lable, String[] args){
		
		// Non-player senders, such as the console, get no reply, and the command still counts as
		// handled.
		if(!(sender instanceof Player)){
			return true;
		}
		
		Player p = (Player) sender;
		
		if(cmd.getName().equalsIgnoreCase("pm")){
			if(p.hasPermission("pm.use")){
				if(args.length == 0){
					p.sendMessage(name + "/pm reloadall");
					p.sendMessage(name + "/pm enable {plugin}");
					p.sendMessage(name + "/pm disable {plugin}");
					p.sendMessage(name + "/pm reload {plugin}");
				}
				else if(args.length == 1){
					// With one argument, anything other than reloadall is ignored without a
					// message, as are calls with three or more arguments.
					if(args[0].equalsIgnoreCase("reloadall")){
						reloadAll();
						p.sendMessage(name + "You reloaded all plugins");
					}
				}
				else if(args.length == 2){
					// These are separate ifs, but args[0] can match at most one of them.
					if(args[0].equalsIgnoreCase("enable")){
						String pluginname = args[1];
						if(enablePlugin(pluginname))p.sendMessage(name + "You enabled §a" + pluginname);
						else p.sendMessage(name + "You did not enabled §4" + pluginname);
					}
					if(args[0].equalsIgnoreCase("disable")){
						String pluginname = args[1];
						if(disablePlugin(pluginname))p.sendMessage(name + "You disabled §c" + pluginname);
						else p.sendMessage(name + "You did not disabled §4" + pluginname);
					}
					if(args[0].equalsIgnoreCase("reload")){
						String pluginname = args[1];
						if(reloadPlugin(pluginname))p.sendMessage(name + "You reloaded §a" + pluginname);
						else p.sendMessage(name + "You did not reloaded §4" + pluginname);
					}
				}
			}
			else{
				p.sendMessage(name + "No permissions");
			}
		}
		
		return true;
	}

	/**
	 * Returns whatever Bukkit's lookup gives, which is null when no plugin has that name.
	 */
	public static Plugin getPlugin(String pluginname){
		return pm.getPlugin(pluginname);
	}
	
	public static boolean disablePlugin(String pluginname){
		Plugin p = getPlugin(pluginname);
		// An unknown or already disabled plugin returns false without any call to Bukkit.
		if(p != null && p.isEnabled()){
			pm.disablePlugin(p);
			return true;
		}
		return false;
	}
	
	public static boolean enablePlugin(String pluginname){
		Plugin p = getPlugin(pluginname);
		if(p != null && !p.isEnabled()){
			pm.enablePlugin(p);
			return true;
		}
		return false;
	}
	
	public static boolean disablePlugin(Plugin p){
		if(p != null && p.isEnabled()){
			pm.disablePlugin(p);
			return true;
		}
		return false;
	}
	
	public static boolean enablePlugin(Plugin p){
		if(p != null && !p.isEnabled()){
			pm.enablePlugin(p);
			return true;
		}
		return false;
	}
	
	/**
	 * Both steps always run. For example, with a plugin that is already disabled, the disable step
	 * fails and b becomes false, but enable still succeeds, so the result reports failure while
	 * the plugin ends up enabled.
	 */
	public static boolean reloadPlugin(String pluginname){
		boolean b = true;
		if(!disablePlugin(pluginname)){
			b = false;
		}
		if(!enablePlugin(pluginname)){
			b = false;
		}
		return b;
	}
	
	// Reloads every plugin except this one
	public static void reloadAll(){
		// The comparison is by reference against the instance in plugin, so only that exact object
		// is skipped.
		for(Plugin p : getPlugins()){
			if(p != plugin)disablePlugin(p);
		}
		for(Plugin p : getPlugins()){
			if(p != plugin)enablePlugin(p);
		}
	}
	
	/**
	 * Copies Bukkit's array into a new list, so the loops in reloadAll walk a separate list
	 * object.
	 */
	public static List<Plugin> getPlugins(){
		List<Plugin> plugins = new ArrayList<Plugin>();
		for(Plugin p : pm.getPlugins()){
			plugins.add(p);
		}
		return plugins;
	}
}
