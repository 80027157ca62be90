/*
 * Bundles admin commands (vanish, gamemode, fly, speed, teleports, time, weather, feed, heal,
 * inventory and chat clearing, UUID lookup, forced chat) into one executor, and also acts as a
 * join listener for vanish. onCommand handles command blocks first and supports only a
 * four-argument tp for them. It then ignores other non-player senders and dispatches on the
 * command name through a chain of independent if blocks. The static vanish list is shared by every
 * instance: /v changes it, onJoin hides its members from newcomers, and disable reveals them
 * again.
 */
package me.selrora.collectivePlugins.commands;

import java.util.ArrayList;
import java.util.UUID;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Commands implements CommandExecutor, Listener
{
	
	private static Main plugin = Main.instance;
	static String name = ChatColor.DARK_RED + "[" + ChatColor.GREEN + "Commands" + ChatColor.DARK_RED + "] " + ChatColor.GOLD;
	
	/**
	 * Holds the players hidden with /v. It is static because enable registers a separate instance
	 * for each command and another one for the listener.
	 */
	static ArrayList<Player> vanish = new ArrayList<Player>();
	
	//enable
	
	public static void enable()
	{
		plugin.getCommand("v").setExecutor(new Commands());
		plugin.getCommand("g").setExecutor(new Commands());
		plugin.getCommand("day").setExecutor(new Commands());
		plugin.getCommand("feed").setExecutor(new Commands());
		plugin.getCommand("heal").setExecutor(new Commands());
		plugin.getCommand("night").setExecutor(new Commands());
		plugin.getCommand("c").setExecutor(new Commands());
		plugin.getCommand("cc").setExecutor(new Commands());
		plugin.getCommand("tp").setExecutor(new Commands());
		plugin.getCommand("tphere").setExecutor(new Commands());
		plugin.getCommand("tpall").setExecutor(new Commands());
		plugin.getCommand("fly").setExecutor(new Commands());
		plugin.getCommand("sun").setExecutor(new Commands());
		plugin.getCommand("uuid").setExecutor(new Commands());
		plugin.getCommand("speed").setExecutor(new Commands());
		plugin.getCommand("ra").setExecutor(new Commands());
		
		// Registered so that players who join later also get each vanished player hidden from
		// them.
		Bukkit.getPluginManager().registerEvents(new Commands(), plugin);
		
		Bukkit.getConsoleSender().sendMessage(name + "Plugin loaded");
	}
	
	//disable
	
	public static void disable()
	{
		Bukkit.getConsoleSender().sendMessage(name + "Plugin unloaded");
		
		// On disable, each vanished player is shown again to everyone online, so nobody stays
		// hidden after the plugin stops.
		for(Player p : vanish)
			for(Player u : Bukkit.getOnlinePlayers())
				u.showPlayer(p);
	}

	//commands
	
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String [] args) 
	{
		// Command blocks only get "tp <player> <x> <y> <z>". The player stays in their current
		// world, bad numbers are ignored without a message, and the result is always true, so no
		// usage text appears.
		if(sender instanceof BlockCommandSender)
		{
			//tp for command blocks
			
			if(cmd.getName().equalsIgnoreCase("tp"))
			{
				if(args.length == 4)
				{
					Player t = Bukkit.getPlayer(args[0]);
					
					if(t != null && t.isOnline())
					{
						World w = t.getWorld();
								
						try
						{
							int x = Integer.valueOf(args[1]);
							int y = Integer.valueOf(args[2]);
							int z = Integer.valueOf(args[3]);
							
							t.teleport(new Location(w,x,y,z));
							
						} catch (NumberFormatException e) {}
						
					}
				}
			}
			
			return true;
		}
		
		// Other senders that aren't players, such as the console, get no response.
		if (!(sender instanceof Player))
			return true;
		
		Player p = (Player) sender;
			
		//vanish
		
		if(cmd.getName().equalsIgnoreCase("v"))
		{
			if(!p.hasPermission("cmd.v"))	
				return true;

			// The command toggles the sender's state. Hiding only reaches players online at that
			// moment, and players who join later are covered by onJoin.
			if(vanish.contains(p))
			{
				for(Player u : Bukkit.getOnlinePlayers())
					u.showPlayer(p);
				
				p.sendMessage(name + "You are now visible");
				vanish.remove(p);
			}
			else
			{
				for(Player u : Bukkit.getOnlinePlayers())
					u.hidePlayer(p);
				
				p.sendMessage(name + "You are now invisible");
				vanish.add(p);
			}
		}
		
		if(cmd.getName().equalsIgnoreCase("ra")){
			if(p.hasPermission("cmd.ra")){
				// Needs a target and at least one word. Words from args[1] on are joined with a
				// trailing space, so "/ra Bob hi there" makes Bob chat "hi there ".
				if(args.length < 2) return false;
				Player target = Bukkit.getPlayer(args[0]);
				if(target != null && target.isOnline()){
					String msg = "";
					for(int i = 1; i<args.length; i++){
						msg = msg+args[i]+" ";
					}
					target.chat(msg);
					p.sendMessage(name+"§aSuccess!");
					return true;
				}
				p.sendMessage(name+"§4The player §c"+args[0]+" §4is not online");
			}
		}
		
		if(cmd.getName().equalsIgnoreCase("uuid")){
			if(args.length == 1){
				if(!p.hasPermission("cmd.uuid.others"))return true;
				String player = args[0];
				// A single argument looks the name up as an offline player, so names that aren't
				// online also give a UUID. Argument counts other than zero or one do nothing.
				UUID id = Bukkit.getOfflinePlayer(player).getUniqueId();
				p.sendMessage(name+"The UUID of §c"+player+" §6is:");
				p.sendMessage(name+"§e"+id.toString());
			}else if(args.length == 0){
				if(!p.hasPermission("cmd.uuid"))return true;
				UUID id = p.getUniqueId();
				p.sendMessage(name+"The UUID of §c"+p.getName()+" §6is:");
				p.sendMessage(name+"§e"+id.toString());
			}
		}
		
		if(cmd.getName().equalsIgnoreCase("speed")){
			if(!p.hasPermission("cmd.speed"))return true;
			if(args.length == 1){
				try{
				// The int becomes the float speed. Bukkit accepts speeds from -1 to 1, so other
				// integers throw and land in this same catch, along with non-numbers. Whether the
				// fly or the walk speed is set depends on whether the player is flying right now.
				int speed = Integer.valueOf(args[0]);
				if(p.isFlying()){
					p.setFlySpeed(speed);
					p.sendMessage(name+"You set your flying speed to §a"+speed);
				}else{
					p.setWalkSpeed(speed);
					p.sendMessage(name+"You set your walking speed to §a"+speed);
				}
				}catch(Exception e){
					p.sendMessage(name+"§cPlease enter a number!");
				}
			}else{
				p.sendMessage(name+"/speed (speed)");
			}
		}
		
		//fly
		
		if(cmd.getName().equalsIgnoreCase("fly"))
		{
			if(!p.hasPermission("cmd.fly"))
				return true;
			
			if(p.getAllowFlight())
			{
				p.setAllowFlight(false);
				// Flying is also switched off, so a player who is in the air is not left in flight
				// once flight is disallowed.
				p.setFlying(false);
			
				p.sendMessage(name + "Flying is now §cdisabled");
			}
			else
			{
				p.setAllowFlight(true);
				p.sendMessage(name + "Flying is now §aenabled");
			}
		}
		
		//gamemode
		
		if(cmd.getName().equalsIgnoreCase("g"))
		{
			if(!p.hasPermission("cmd.g"))
				return true;
			
			if(args.length == 0)
			{
				// With no argument, survival and creative switch back and forth, and any other
				// mode goes to creative.
				if(p.getGameMode() == GameMode.SURVIVAL)
					p.setGameMode(GameMode.CREATIVE);
				else if (p.getGameMode() == GameMode.CREATIVE)
					p.setGameMode(GameMode.SURVIVAL);
				else
					p.setGameMode(GameMode.CREATIVE);
			}
			else if (args.length == 1)
			{
				try
				{
					int i = Integer.parseInt(args[0]);
					
					// Values 0 to 2 map through GameMode.getByValue to survival, creative and
					// adventure. Other numbers only get a message.
					if(i < 0 || i > 2)
						p.sendMessage(name + "Please choose a number between 0-2");
					else
						p.setGameMode(GameMode.getByValue(i));
				}
				catch (NumberFormatException e)
				{
					p.sendMessage(name + "Must be a number");
				}
			}
			
			return true;
		}
		
		//teleport
		
		if(cmd.getName().equalsIgnoreCase("tp"))
		{
			// Dispatch is by argument count: one argument moves the sender to a player, two move
			// the first player to the second, three move the sender to coordinates, and four move
			// a named player to coordinates.
			if(args.length == 1)
			{
				if(p.hasPermission("cmd.tp"))
				{
					Player target = Bukkit.getPlayer(args[0]);
					
					if(target != null)
					{
						if(target.isOnline())
						{
							p.teleport(target.getLocation());
							p.sendMessage(name + "You were teleportet to §c" + args[0]);
						}
						else
							p.sendMessage(name + "The player is not online");
					}
				}
			}
			else if(args.length == 2)
			{
				if(p.hasPermission("cmd.tp.other"))
				{
					Player t1 = Bukkit.getPlayer(args[0]);
					Player t2 = Bukkit.getPlayer(args[1]);
					
					if(t1 != null && t2 != null)
					{
						if(t1.isOnline() && t2.isOnline())
						{
							t1.teleport(t2.getLocation());
							
							t1.sendMessage(name + "You were teleported to §c" + args[1]);
							
							p.sendMessage(name + "You teleported §c" + args[0] + " §6to§c " + args [1]);
						}
						else
							p.sendMessage(name + "The player is offline");
					}
					
				}
			}
			else if(args.length == 3)
			{
				World w = p.getWorld();
				try{
				// Coordinates are parsed as integers, so the location is a whole-block position in
				// the sender's current world, such as 10, 64, -5.
				int x = Integer.valueOf(args[0]);
				int y = Integer.valueOf(args[1]);
				int z = Integer.valueOf(args[2]);
				p.teleport(new Location(w, x, y, z));
				p.sendMessage(name+"You teleported §cyourself");
				}catch(NumberFormatException f){
					p.sendMessage(name+"Please use integers");
				}
			}
			else if (args.length == 4)
			{
				if(p.hasPermission("cmd.tp.location"))
				{
					Player t = Bukkit.getPlayer(args[0]);
					
					if(t != null)
					{
						if(t.isOnline())
						{
							// The target keeps their own world. Only the coordinates change.
							World w = t.getWorld();
							
							try
							{
								int x = Integer.valueOf(args[1]);
								int y = Integer.valueOf(args[2]);
								int z = Integer.valueOf(args[3]);
								
								t.teleport(new Location(w,x,y,z));
								
								p.sendMessage(name + "You teleported §c" + args[0]);
								
							} catch (NumberFormatException e) {
								
								p.sendMessage(name + "Please use integers");
							}
						}
						else
							p.sendMessage(name + "The player is offline");
					}
					
				}
				
			}
		}
		
		//teleport here
		
		if(cmd.getName().equalsIgnoreCase("tphere"))
		{
			if(args.length == 1)
			{
				if(p.hasPermission("cmd.tphere"))
				{
					Player target = Bukkit.getPlayer(args[0]);
					
					if(target != null)
					{
						if(target.isOnline())
						{
						
							target.teleport(p.getLocation());
							
							p.sendMessage(name + "You teleported §c" + args[0] + " §6to you");
						}
						else
							p.sendMessage(name + "The player is offline");
					}
				}
			}
		}
		
		//tp all
		
		if(cmd.getName().equalsIgnoreCase("tpall"))
		{
			if(args.length == 0)
			{
				if(p.hasPermission("cmd.tpall"))
				{
					// Every online player is moved to the sender's location, the sender included.
					for(Player t : Bukkit.getOnlinePlayers())
						t.teleport(p.getLocation());
					
					p.sendMessage(name + "You teleported all players to you");
				}
			}
		}
		
		//time
		
		if(cmd.getName().equalsIgnoreCase("day"))
		{
			if(args.length == 0)
			{
				if(p.hasPermission("cmd.day"))
				{
					// 6000 ticks is midday and 18000 is midnight. Only the sender's world changes.
					p.getWorld().setTime(6000L);
					
					p.sendMessage(name + "You set the time to day");
				}
			}
			
			return true;
		}
		
		if(cmd.getName().equalsIgnoreCase("night"))
		{
			if(args.length == 0)
			{
				if(p.hasPermission("cmd.night"))
				{
					p.getWorld().setTime(18000L);
					
					p.sendMessage(name + "You set the time to night");
				}
			}
			
			return true;
		}
		
		//feed
		
		if(cmd.getName().equalsIgnoreCase("feed"))
		{
			if(p.hasPermission("cmd.feed"))
			{
				if(args.length == 0)
				{
					// 20 is a full food bar. With no argument the sender is fed, with one argument
					// a named online player is.
					p.setFoodLevel(20);
				}
				else if(args.length == 1)
				{
					Player t = Bukkit.getPlayer(args[0]);
					
					if(t != null && t.isOnline())
					{
						t.setFoodLevel(20);
						p.sendMessage(name + "You feeded Player " + args[0]);
					}
					else
					{
						p.sendMessage(name + "The Player " + args[0] + " is not online.");
					}
				}
			}
			
			return true;
		}
		
		//clear
		
		if(cmd.getName().equalsIgnoreCase("c"))
		{
			if(p.hasPermission("cmd.c"))
			{
				if(args.length == 0)
				{
					// The helmet, chestplate, leggings and boots slots are emptied explicitly as
					// well, so armor is removed along with the main inventory.
					p.getInventory().clear();
					p.getInventory().setHelmet(null);
					p.getInventory().setChestplate(null);
					p.getInventory().setLeggings(null);
					p.getInventory().setBoots(null);

				}
				else if(args.length == 1)
				{
					Player t = Bukkit.getPlayer(args[0]);
					
					if(t != null && t.isOnline())
					{
						t.getInventory().clear();
						t.getInventory().setHelmet(null);
						t.getInventory().setChestplate(null);
						t.getInventory().setLeggings(null);
						t.getInventory().setBoots(null);

						
						p.sendMessage(name + "You clear the inventory of " + args[0]);
					}
					else
					{
						p.sendMessage(name + "The Player " + args[0] + " is not online.");
					}
				}
			}
			
			return true;
		}
		
		//cc
		
		if(cmd.getName().equalsIgnoreCase("cc"))
		{
			if(p.hasPermission("cmd.cc"))
			{
				// Sends 100 blank lines to each online player, the sender included, which pushes
				// earlier messages out of view.
				for(Player u : Bukkit.getOnlinePlayers())
					for(int i = 100; i > 0; i--)
						u.sendMessage(" ");
					
				p.sendMessage(name + "You cleared the chat");
			}
			
			return true;
		}
		
		//heal
		
		if(cmd.getName().equalsIgnoreCase("heal"))
		{
			if(p.hasPermission("cmd.heal"))
			{
				if(args.length == 0)
				{
					// Sets health to 20.0, which is full health at the default maximum.
					p.setHealth(20.0);
				}
				else if(args.length == 1)
				{
					Player t = Bukkit.getPlayer(args[0]);
					
					if(t != null && t.isOnline())
					{
						t.setHealth(20.0);
						p.sendMessage(name + "You healed Player " + args[0]);
					}
					else
					{
						p.sendMessage(name + "The Player " + args[0] + " is not online.");
					}
				}
			}
			
			return true;
		}
		
		//sun
		
		if(cmd.getName().equalsIgnoreCase("sun"))
		{
			if(p.hasPermission("cmd.sun"))
			{
				World w = p.getWorld();
				
				// Clears both rain and thunder, only in the sender's world.
				w.setStorm(false);
				w.setThundering(false);
				
				p.sendMessage(name + "You changed the weather");
			}
			
			return true;
		}
		
		return true;
	}
	
	//vanish events
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e)
	{
		// The newcomer is hidden from no one. Instead, each vanished player is hidden from the
		// newcomer, since earlier hides only reached players who were online then.
		Player p = e.getPlayer();
		
		for(Player u : vanish)
			p.hidePlayer(u);
	}
	
}
