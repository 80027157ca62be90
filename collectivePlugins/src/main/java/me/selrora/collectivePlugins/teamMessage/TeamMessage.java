/*
 * Relays /tm text to staff: the arguments are joined, colour-coded and sent to each online player
 * holding tm.recieve. Players need tm.send to post, while the console may always post. A player
 * without tm.send, or any sender with no arguments, gets no reply.
 */
package me.selrora.collectivePlugins.teamMessage;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeamMessage implements CommandExecutor
{
	public static Main plugin = Main.instance;
	
	static String name = ChatColor.DARK_RED+"["+ChatColor.GREEN+"TeamMessage"+ChatColor.DARK_RED+"] "+ChatColor.GOLD;
	
	public static void enable()
	{
		plugin.getCommand("tm").setExecutor(new TeamMessage());
		
		
		Bukkit.getConsoleSender().sendMessage(name+"Plugin loaded");
	}
	
	public static void disable()
	{
		Bukkit.getConsoleSender().sendMessage(name+"Plugin unloaded");
	}
	  	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(sender instanceof Player)
		{
			Player p = (Player)sender;
			if(cmd.getName().equalsIgnoreCase("tm"))
			{
				 if(args.length >= 1)
				 {
					 if(p.hasPermission("tm.send"))
					 {
						 // Each argument is followed by one space, so ["&cHi", "all"] becomes
						 // "&cHi all " with a trailing space.
						 String msg = "";
						 for(String s: args)
						 {
							 msg += s + " ";
						 }
						 sendMessage(msg);
						 return true;
					 }
				 }
			}
		}else
		{ 
			if(cmd.getName().equalsIgnoreCase("tm"))
			{
				 if(args.length >= 1)
				 {
					 String msg = "";
					 for(String s: args)
					 {
						 msg += s + " ";
					 }
					 sendMessage(msg);
					 return true;
				 }
			}
		}
		return true;
	}
	private void sendMessage(String msg)
	{
		// & codes become colours here, for example &c for red. The text carries no sender name,
		// and the sender sees it only if they also hold the receive permission.
		msg = ChatColor.translateAlternateColorCodes('&', msg);
		 for(Player p: Bukkit.getOnlinePlayers())
		 {
			 if(p.hasPermission("tm.recieve"))
			 {
				 p.sendMessage(msg);
			 }
		 }
	}
}
