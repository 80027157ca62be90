/*
 * Jails online players: /jail saves a target's inventory, armor and position, strips and resets
 * them, teleports them to one jail point kept in mcjail.yml, and starts a per-second countdown
 * that restores them when it ends or when /unjail removes them early. All state lives in static
 * maps keyed by Player, so the listener and the two command executors created in enable share it.
 * The players map is the one test every event handler uses: while a player is a key there, their
 * block edits, damage dealt or taken, commands, game mode changes and teleports are cancelled.
 */
package me.selrora.collectivePlugins.mcJail;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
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
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;

public class mcJail implements Listener, CommandExecutor {

	/**
	 * Coloured chat prefix put before every message; assigned in enable after the config loads.
	 */
	static String name;
	/**
	 * Jailed players mapped to their sentence as the text typed or the default 600; only key
	 * presence is read, by the event handlers, the already-jailed check and the countdown.
	 */
	static HashMap<Player, String> players = new HashMap<>();
	/**
	 * Snapshots taken at jailing and read back by leave to restore the player.
	 */
	static HashMap<Player, ItemStack[]> inventory = new HashMap<>();
	static HashMap<Player, ItemStack[]> armor = new HashMap<>();
	static HashMap<Player, Location> locations = new HashMap<>();

	/**
	 * Captured once when the class is initialized, so Main.instance must already be set before
	 * this class is first used.
	 */
	private static Main plugin = Main.instance;
	private static String version = "1.0";
	/**
	 * Contents of mcjail.yml, holding the single jail point under location.x, location.y,
	 * location.z and location.w.
	 */
	static FileConfiguration cfg;

	/**
	 * Loads the config before anything reads cfg, then registers one instance as listener and two
	 * more as executors; they behave alike because all state is static.
	 */
	public static void enable() {
		loadConfig();
		name = ChatColor.DARK_RED + "[" + ChatColor.GREEN + "mcJail" + ChatColor.DARK_RED + "] " + ChatColor.GOLD;
		Bukkit.getPluginManager().registerEvents(new mcJail(), plugin);

		plugin.getCommand("unjail").setExecutor(new mcJail());
		plugin.getCommand("jail").setExecutor(new mcJail());

		Bukkit.getConsoleSender().sendMessage(name + "Plugin loaded");
	}
	public static void disable() {
		Bukkit.getConsoleSender().sendMessage(name + "Plugin unloaded");
	}

	private static void loadConfig() {
		File file = new File(plugin.getDataFolder() + "/mcjail.yml");
		// A missing file is created empty; if creation fails the trace is printed and loading
		// still runs, giving an empty configuration in which no jail exists.
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		cfg = YamlConfiguration.loadConfiguration(file);
	}
	/**
	 * Writes cfg back to the same path loadConfig read; a failure only prints the trace, so the
	 * jail point then lasts in memory only.
	 */
	private static void saveConfig() {
		try {
			cfg.save(new File(plugin.getDataFolder() + "/mcjail.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only players can use these commands; other senders get no reply. Returning false makes
	 * Bukkit show the command's usage text, which happens for self-targeting, a non-numeric time
	 * and a missing unjail permission.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {
		if(!(sender instanceof Player)) 
			return true;

		Player p = (Player) sender;
		// /unjail with any other argument count falls through to the /jail check and then returns
		// true with no reply.
		if(cmd.getName().equalsIgnoreCase("unjail") && args.length == 1) {
			if(p.hasPermission("jail.unjail")) {
				Player target = Bukkit.getPlayer(args[0]);
				if(target == null) {
					p.sendMessage(name + "The player is not online");
					return true;
				}
				if(target.equals(p)) {
					return false;
				}			
				// Only the key is removed; the running countdown sees the missing key on its next
				// run and calls leave, so the release follows within about a second.
				players.remove(target);
				return true;

			} else {
				p.sendMessage(name + "No Permissions");
				return false;
			}

		}
		if(cmd.getName().equalsIgnoreCase("jail")) {
			if(args.length == 0) {
				p.sendMessage(name + "Author: " + "examplejailer");
				p.sendMessage(name + "Version: v" + version);
				p.sendMessage(name + "Help: /jail help");
				return true;
			}
			// args.length is at least 1 here, so args[0] is always present.
			if(args[0].equalsIgnoreCase("help") && args.length == 1) {
				p.sendMessage(name + "/jail " + ChatColor.YELLOW + "Information");
				p.sendMessage(name + "/jail help " + ChatColor.YELLOW + "Show the help");
				p.sendMessage(name + "/jail {player} [time in seconds] " + ChatColor.YELLOW + "Jail the player (default 600 seconds)");
				p.sendMessage(name + "/jail create " + ChatColor.YELLOW + "Creates a jail at your current location");
				p.sendMessage(name + "/unjail {player} " + ChatColor.YELLOW + "Unjail the player");
				return true;
			} else if(args[0].equalsIgnoreCase("create")&& args.length == 1) {
				if(p.hasPermission("jail.setup")) {
					create(p);
					p.sendMessage(name + "Jail created");
				} else {
					p.sendMessage(name + "No Permissions");
				}
				return true;
			}

			// Any other form of /jail, such as three or more arguments or a sender without
			// jail.jail, ends at the final return true with no reply.
			if(p.hasPermission("jail.jail")) {
				// The world name is the key checked because create always writes it together with
				// the coordinates.
				if(cfg.getString("location.w") == null) {
					p.sendMessage(name + "No jail exists, use /jail create");
					return true;
				}
				if(args.length == 2) {
					if(p.getName().equals(args[0])) {
						return false;
					}
					Player target = Bukkit.getPlayer(args[0]);
					if(target == null) {
						p.sendMessage(name + "The player is not online");
						return true;
					}
					if(players.containsKey(target)) {
						p.sendMessage(name + "The player is already in jail");
						return true;
					}

					// The 600 is only an initial value; on a parse failure the method returns
					// before using it. Example: /jail Alex 90 jails for 90 seconds, while /jail
					// Alex ninety replies with an error and the usage text.
					int time = 600;
					try {
						time = Integer.parseInt(args[1]);
					} catch(NumberFormatException e) {
						p.sendMessage(name + args[1] + " " + "is not a number.");
						return false;
					}
					// Snapshots are taken before goNaked clears the inventory, and players.put
					// comes last because onTeleport and onGameMode cancel those changes once the
					// target is a key.
					inventory.put(target, target.getInventory().getContents());
					armor.put(target, target.getInventory().getArmorContents());
					locations.put(target, target.getLocation());
					goNaked(target);
					target.setGameMode(GameMode.SURVIVAL);
					target.teleport(getJail());
					players.put(target, args[1]);
					target.sendMessage(name + "You are for " + time + " seconds in jail!");
					countdown(time,target);
					return true;
				} else if(args.length == 1) {
					if(p.getName().equals(args[0])) {
						return false;
					}
					Player target = Bukkit.getPlayer(args[0]);
					if(target == null) {
						p.sendMessage(name + "The player is not online");
						return true;
					}
					if(players.containsKey(target)) {
						p.sendMessage(name + "The player is already in jail");
						return true;
					}
					int time = 600;
					inventory.put(target, target.getInventory().getContents());
					armor.put(target, target.getInventory().getArmorContents());
					locations.put(target, target.getLocation());
					goNaked(target);
					target.setGameMode(GameMode.SURVIVAL);
					target.teleport(getJail());
					players.put(target, String.valueOf(time));
					target.sendMessage(name + "You are for " + time + " seconds in jail!");
					countdown(time,target);
					return true;
				}
			}
		}
		return true;
	}

	/**
	 * HIGH priority runs these handlers after lower-priority listeners, so their cancel stands
	 * unless a HIGHEST or MONITOR listener changes it.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		if(players.containsKey(p)) {
			e.setCancelled(true);
		}
	}
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlace(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		if(players.containsKey(p)) {
			e.setCancelled(true);
		}
	}
	/**
	 * Blocks both directions of entity combat: a prisoner can neither be hit nor hit others,
	 * including other prisoners.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onDamage(EntityDamageByEntityEvent e ) {

		if(e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			if(players.containsKey(p)) {
				e.setCancelled(true);
			}
		}

		if(e.getDamager() instanceof Player) {
			Player p = (Player) e.getDamager();
			if(players.containsKey(p)) {
				e.setCancelled(true);
			}
		}
	}
	/**
	 * Covers every other damage cause, such as falling, fire or drowning, for prisoners.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onAnyDamage(EntityDamageEvent e ) {

		if(e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			if(players.containsKey(p)) {
				e.setCancelled(true);
			}
		}
	}
	/**
	 * Every command, /jail and /unjail included, is cancelled for a prisoner before it reaches its
	 * executor.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onCommand(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		if(players.containsKey(p)) {
			e.setCancelled(true);
		}
	}
	@EventHandler(priority = EventPriority.HIGH)
	public void onGameMode(PlayerGameModeChangeEvent e) {
		Player p = e.getPlayer();
		if(players.containsKey(p)) {
			e.setCancelled(true);
		}
	}
	@EventHandler(priority = EventPriority.HIGH)
	public void onTeleport(PlayerTeleportEvent e) {
		Player p = e.getPlayer();
		if(players.containsKey(p)) {
			e.setCancelled(true);
		}
	}
	/**
	 * Resets a player to a bare survival state: empty inventory and armor, no flight, experience,
	 * potion effects, fire or bed spawn, full food and 20 health. Used both when jailing and,
	 * before the saved items are put back, when releasing.
	 */
	private static void goNaked(Player p) {
		PlayerInventory inv = p.getInventory();
		inv.setArmorContents(new ItemStack[4]);
		inv.clear();
		p.setAllowFlight(false);
		p.setFlying(false);
		p.setExp(0);
		p.setLevel(0);
		p.setFoodLevel(20);
		p.setBedSpawnLocation(null);
		p.setHealth(20D);
		p.setMaxHealth(20D);
		p.setFireTicks(0);

		for(PotionEffect effect : p.getActivePotionEffects()) {
			p.removePotionEffect(effect.getType());
		}
		p.setGameMode(GameMode.SURVIVAL);
	}

	/**
	 * Repeats every 20 ticks (about one second), first after 20, on the main server thread; the
	 * level bar shows seconds left. Example: time 600 shows 600 down to 0, releasing on the 601st
	 * run.
	 */
	private static void countdown(int time, Player p) {
		new BukkitRunnable() {

			int i = time;

			@Override
			public void run() {
				// The level number doubles as the visible timer.
				p.setLevel(i);
				// When the timer reaches zero the player is released and the key removed, so the
				// event handlers stop cancelling their actions.
				if(i == 0) {
					leave(p);
					players.remove(p);
					cancel();
				}
				// A key removed by /unjail ends the sentence early on this run.
				if(!players.containsKey(p)) {
					leave(p);
					cancel();
				}
				i--;
			}
		}.runTaskTimer(plugin, 20L, 20L);
	}
	/**
	 * Sends the player back to where they stood when jailed, clears anything they picked up in
	 * jail, then restores the armor and inventory saved at jailing.
	 */
	private static void leave(Player p) {
		p.teleport(locations.get(p));
		goNaked(p);
		p.getInventory().setArmorContents(armor.get(p));
		p.getInventory().setContents(inventory.get(p));
	}
	/**
	 * Stores the block coordinates of the sender's position, so fractions are floored: standing at
	 * x 10.7, z -3.2 stores x 10, z -4. Each call replaces the previous jail.
	 */
	private static void create(Player p) {
		int x = p.getLocation().getBlockX();
		int y = p.getLocation().getBlockY();
		int z = p.getLocation().getBlockZ();
		String w = p.getLocation().getWorld().getName();
		cfg.set("location.x", x);
		cfg.set("location.y", y);
		cfg.set("location.z", z);
		cfg.set("location.w", w);
		saveConfig();

	}
	/**
	 * Rebuilds the jail from cfg; the Location sits on the block corner since only integers were
	 * stored, and its world is null if the named world is not loaded.
	 */
	private static Location getJail() {
		int x =cfg.getInt("location.x");
		int y =cfg.getInt("location.y");
		int z =cfg.getInt("location.z");
		String w =cfg.getString("location.w");
		World world = Bukkit.getWorld(w);
		return new Location(world, x, y, z);
	}

}
