/*
 * Runs a jump-and-run checkpoint system backed by jumpnrun.yml in the plugin data folder. Players
 * with jnr.button register a button with /jnr addbutton. Right-clicking a registered stone or
 * wooden button stores the clicker's exact position under their UUID, and /jnr with no arguments
 * teleports them back there. The console can clear a player's checkpoint with /jnr remove <name>.
 * The file is loaded once when the class initialises, all instances share the static cfg, and
 * every change is saved at once.
 */
package me.selrora.collectivePlugins.JumpNRun;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class JumpNRun implements CommandExecutor, Listener {

	private static Main plugin = Main.instance;
	static String name = ChatColor.DARK_RED + "[" + ChatColor.GREEN + "Jump'N'Run" + ChatColor.DARK_RED + "] " + ChatColor.GOLD;
	/**
	 * Each player in this list is shown again to every online player when disable runs.
	 */
	static ArrayList<Player> vanish = new ArrayList<Player>();

	static File file = new File(plugin.getDataFolder(), "jumpnrun.yml");
	static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	public static void enable() {
		// The executor and the listener are separate instances, which behave the same because all
		// state is static.
		plugin.getCommand("jnr").setExecutor(new JumpNRun());
		Bukkit.getPluginManager().registerEvents(new JumpNRun(), plugin);
		Bukkit.getConsoleSender().sendMessage(name + "Plugin loaded");
	}

	public static void disable() {
		Bukkit.getConsoleSender().sendMessage(name + "Plugin unloaded");
		for (Player p : vanish) {
			for (Player u : Bukkit.getOnlinePlayers()) {
				u.showPlayer(p);
			}
		}
	}

	/**
	 * Always returns true, so Bukkit never prints the usage text. Console senders stop after the
	 * remove check. For players, the no-argument and addbutton branches are independent checks.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {
		if (!(sender instanceof Player)) {
			if ((args.length == 2) && (args[0].equalsIgnoreCase("remove"))) {
				Player t = Bukkit.getPlayer(args[1]);
				if (t != null) {
					remove(t);
				}
			}
		}
		if (!(sender instanceof Player)) {
			return true;
		}
		Player p = (Player) sender;

		if (args.length == 0) {
			// The world comes from Bukkit.getWorld, so it is null if the stored world is not
			// loaded.
			if (getSave(p) != null) {
				p.teleport(getSave(p));
				p.sendMessage(name + "You are at your last checkpoint");
			} else {
				p.sendMessage(name + "You don't have a checkpoint");
			}
		}
		if ((args.length == 1) && (args[0].equalsIgnoreCase("addbutton"))) {
			if (p.hasPermission("jnr.button")) {
				// Takes the first non-air block within 10 blocks along the player's line of sight.
				Block b = p.getTargetBlock(null, 10);
				if ((b.getType() == Material.STONE_BUTTON) || (b.getType() == Material.WOOD_BUTTON)) {
					addButton(b.getLocation());
					p.sendMessage(name + "You added a button");
				} else {
					p.sendMessage(name + "You have to look at a button");
				}
			} else {
				p.sendMessage(name + "No permissions");
			}
		}
		return true;
	}

	public Location getSave(Player p) {
		// The x key alone marks that a checkpoint exists; y, z and w are read without their own
		// checks.
		if (!getConfig().contains(p.getUniqueId() + ".x")) {
			return null;
		}
		double x = cfg.getDouble(p.getUniqueId() + ".x");
		double y = cfg.getDouble(p.getUniqueId() + ".y");
		double z = cfg.getDouble(p.getUniqueId() + ".z");
		String w = cfg.getString(p.getUniqueId() + ".w");
		World world = Bukkit.getWorld(w);
		return new Location(world, x, y, z);
	}

	public void setSave(Player p) {
		double x = p.getLocation().getX();
		double y = p.getLocation().getY();
		double z = p.getLocation().getZ();
		String w = p.getLocation().getWorld().getName();
		cfg.set(p.getUniqueId() + ".x", x);
		cfg.set(p.getUniqueId() + ".y", y);
		cfg.set(p.getUniqueId() + ".z", z);
		cfg.set(p.getUniqueId() + ".w", w);
		saveConfig();
	}

	public void remove(Player p) {
		// Setting the UUID key to null deletes x, y, z and w together.
		cfg.set(p.getUniqueId() + "", null);
		saveConfig();
		p.sendMessage(name + "You checkpoint was removed");
	}

	public void addButton(Location loc) {
		int i = 1;
		// find the first free button slot
		if (getConfig().contains("buttons." + i)) {
			// With buttons 1, 2 and 4 stored, this stops at 3, so a gap is filled before the end.
			while (getConfig().contains("buttons." + i)) {
				i++;
			}
		}
		// Buttons keep integer block coordinates, while checkpoints keep exact doubles.
		int x = loc.getBlockX();
		int y = loc.getBlockY();
		int z = loc.getBlockZ();
		String w = loc.getWorld().getName();
		cfg.set("buttons." + i + ".x", x);
		cfg.set("buttons." + i + ".y", y);
		cfg.set("buttons." + i + ".z", z);
		cfg.set("buttons." + i + ".w", w);
		saveConfig();
	}

	public boolean isButton(Block b) {
		Location loc = b.getLocation();
		int i = 1;
		System.out.println(3);
		// Checks consecutive indices from 1 and stops at the first missing one, so a button after
		// a gap is never matched. World names compare without regard to case.
		while (getConfig().contains("buttons." + i)) {
			int x = getConfig().getInt("buttons." + i + ".x");
			int y = getConfig().getInt("buttons." + i + ".y");
			int z = getConfig().getInt("buttons." + i + ".z");
			String w = getConfig().getString("buttons." + i + ".w");

			if (w.equalsIgnoreCase(loc.getWorld().getName()) && x == loc.getBlockX() && y == loc.getBlockY()
					&& z == loc.getBlockZ()) {
				return true;
			}
			i++;
		}
		System.out.println(4);
		return false;
	}

	private static FileConfiguration getConfig() {
		return cfg;
	}

	/**
	 * Only an IOException is caught and printed, and cfg in memory stays changed even if the file
	 * write fails.
	 */
	private static void saveConfig() {
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@EventHandler
	public void onClick(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// Only right-clicks on a block count, and no permission is needed. The material check runs
		// before the config scan in isButton.
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Block b = e.getClickedBlock();
			if ((b.getType() == Material.STONE_BUTTON) || (b.getType() == Material.WOOD_BUTTON)) {
				if (isButton(b)) {
					// Overwrites any earlier checkpoint with the player's own position, which need
					// not match the button's block.
					setSave(p);
					p.sendMessage(name + "You created a checkpoint");
				}
			}
		}
	}
}
