/*
 * Locks the time and weather of each world to values in timelock.yml. enable registers the
 * listener, sets a file header that documents the values, and starts a repeating task. For each
 * loaded world, the task adds missing time and weather entries with the defaults -1 and normal,
 * saving the file when it adds one, and then applies the values.
 */
package me.selrora.collectivePlugins.TimeLock;

import java.io.File;
import java.io.IOException;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

public class TimeLock implements Listener {
	private static Main plugin = Main.instance;
	static String name = ChatColor.DARK_RED + "[" + ChatColor.GREEN + "TimeLock" + ChatColor.DARK_RED + "] " + ChatColor.GOLD;
	static File file = new File(plugin.getDataFolder(), "timelock.yml");
	static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	public static void enable() {
		Bukkit.getPluginManager().registerEvents(new TimeLock(), plugin);
		getConfig().options().header("Time in ticks\n"
				+ "'-1' to disable timelock\n\n"
				+ "Weather:\n"
				+ "Set 'normal' to disable weatherlock\n"
				+ "Set 'sun' to disable storm and thunder\n"
				+ "Set 'thunder' to set always storm and thunder\n"
				+ "Set 'storm' to set always storm and disable thunder");
		Bukkit.getConsoleSender().sendMessage(name + "Plugin loaded");
		start();
	}

	private static void start() {
		// The task first runs after one tick and then on every tick.
		new BukkitRunnable() {

			@Override
			public void run() {		
				for(World w : Bukkit.getWorlds()) {
					if(!getConfig().contains(w.getName() + ".time")) {
						getConfig().set(w.getName() + ".time", -1);
						saveConfig();
					}
					if(!getConfig().contains(w.getName() + ".weather")) {
						getConfig().set(w.getName() + ".weather", "normal");
						saveConfig();
					}
					long time = getConfig().getLong(w.getName() + ".time");
					String weather = getConfig().getString(w.getName() + ".weather");
					// The mode is matched ignoring case. 'normal', or any word the switch does not
					// list, changes nothing, while the other modes are forced on every tick, so
					// natural weather changes are undone at once.
					if(!weather.equalsIgnoreCase("normal")) {
						switch(weather.toLowerCase()) {
						case "sun":
							w.setStorm(false);
							w.setThundering(false);
							break;
						case "storm":
							w.setStorm(true);
							w.setThundering(false);
							break;
						case "thunder":
							w.setThundering(true);
							w.setStorm(true);
							break;
						}
					}
					// A negative time leaves the clock alone. Any other value is set again on
					// every tick, so a time of 1000 keeps the world at 1000 instead of letting it
					// advance.
					if(time < 0) {
						continue;
					}
					w.setTime(time);
				}

			}

		}.runTaskTimer(plugin, 1, 1);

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

	public static void disable() {
		Bukkit.getConsoleSender().sendMessage(name + "Plugin unloaded");
	}
}
