/*
 * Keeps one spawn point in logspawn.yml and applies it. /logspawn stores the player's position.
 * Joining teleports players there, respawns are placed there, and falling below y 0 snaps back
 * when void-respawn is on. A configurable command name (cmd-spawn, default spawn) is intercepted
 * before normal dispatch to teleport the sender or a named player. getSpawn rebuilds the Location
 * from the config on every call and gives null until a spawn is set, which each user checks.
 * enable registers separate listener and executor instances that share state only through the
 * static cfg.
 */
package me.selrora.collectivePlugins.logSpawn;

import java.io.File;
import java.io.IOException;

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
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class LogSpawn implements Listener, CommandExecutor {

	private static Main plugin = Main.instance;
	static String name = ChatColor.DARK_RED + "[" + ChatColor.GREEN + "LogSpawn" + ChatColor.DARK_RED + "] " + ChatColor.GOLD;

	static File file = new File(plugin.getDataFolder(), "logspawn.yml");
	/**
	 * Loaded once, when the class initializes, from the main plugin's data folder.
	 */
	static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	public static void enable() {
		Bukkit.getPluginManager().registerEvents(new LogSpawn(), plugin);
		
		plugin.getCommand("logspawn").setExecutor(new LogSpawn());
		
		// Defaults are written only for missing keys, so admin edits survive. The save that
		// follows creates the file on first enable.
		if(!getConfig().contains("cmd-spawn")) {
			getConfig().set("cmd-spawn", "spawn");
		}
		
		if(!getConfig().contains("void-respawn")) {
			getConfig().set("void-respawn", true);
		}
		
		saveConfig();
		
		Bukkit.getConsoleSender().sendMessage(name + "Plugin loaded");
	}
	
	public static void disable() {
		Bukkit.getConsoleSender().sendMessage(name + "Plugin unloaded");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			return true;
		}
		Player p = (Player) sender;

		// /logspawn with any arguments does nothing.
		if (cmd.getName().equalsIgnoreCase("logspawn") && args.length == 0) {
			if (p.hasPermission("ls.logspawn")) {
				setSpawn(p.getLocation());
				p.sendMessage(name + Messages.msg(p, "set"));
			} else {
				permission(p);
			}
		}
		return true;
	}
	
	private static FileConfiguration getConfig() {
		return cfg;
	}
	
	private static void saveConfig() {
		try {
			getConfig().save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the world by name along with coordinates and facing, and saves immediately.
	 */
	private void setSpawn(Location loc) {
		getConfig().set("x", loc.getX());
		getConfig().set("y", loc.getY());
		getConfig().set("z", loc.getZ());
		getConfig().set("w", loc.getWorld().getName());
		getConfig().set("yaw", loc.getYaw());
		getConfig().set("pitch", loc.getPitch());
		saveConfig();
	}

	private Location getSpawn() {
		// The presence of x serves as the marker that a spawn has been set.
		if(!getConfig().contains("x")) {
			return null;
		}
		World w = Bukkit.getWorld(getConfig().getString("w"));
		double x = getConfig().getDouble("x");
		double y = getConfig().getDouble("y");
		double z = getConfig().getDouble("z");
		float yaw = (float) getConfig().getDouble("yaw");
		float pitch = (float) getConfig().getDouble("pitch");
		return new Location(w, x, y, z, yaw, pitch);
	}
	
	private void permission(Player p) {
		p.sendMessage(name + Messages.msg(p, "perm"));
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onChat(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		String msg = e.getMessage();
		// Example: "/Spawn Steve" splits into ["/Spawn", "Steve"], the slash is stripped, and
		// "Spawn" matches the default spawn ignoring case. With two parts, Steve is teleported if
		// the sender holds ls.spawn.others.
		String[] cmd = msg.split(" ");
		String command = cmd[0];
		command = command.replace("/", "");
		if(command.equalsIgnoreCase(getConfig().getString("cmd-spawn"))) {
			if (cmd.length == 1) {
				if (p.hasPermission("ls.spawn")) {
					if(getSpawn() != null) {
						p.teleport(getSpawn());
					}
				} else {
					permission(p);
				}
			} else if (cmd.length == 2) {
				if (p.hasPermission("ls.spawn.others")) {
					Player target = Bukkit.getPlayer(cmd[1]);
					// An unknown or offline target name is ignored without a message.
					if (target != null && target.isOnline()) {
						if(getSpawn() != null) {
							target.teleport(getSpawn());
						}
					}
				} else {
					permission(p);
				}
			}
			// The command is cancelled whenever its name matches, even with three or more parts,
			// so no other command of that name ever runs.
			e.setCancelled(true);
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onMove(PlayerMoveEvent e) {
		if(getConfig().getBoolean("void-respawn")) {
			// Example: a target y of -0.5 has block y -1, so the move is redirected to spawn.
			if (e.getTo().getBlockY() < 0 && getSpawn() != null) {
				e.setTo(getSpawn());
				// Resets the fall distance built up during the drop so it is not applied as fall
				// damage after the teleport.
				e.getPlayer().setFallDistance(0);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Before a spawn is set, only players who could set it get the reminder.
		if(getSpawn() == null) {
			if(p.hasPermission("ls.logspawn")) {
				p.sendMessage(name + Messages.msg(p, "remind"));
			}
			return;
		}
		p.teleport(getSpawn());
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onRespawn(PlayerRespawnEvent e) {
		// With no spawn stored, the server's normal respawn location is kept.
		if(getSpawn() == null) {
			return;
		}
		e.setRespawnLocation(getSpawn());
	}
}
