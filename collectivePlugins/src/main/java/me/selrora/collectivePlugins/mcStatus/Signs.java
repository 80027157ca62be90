/*
 * Turns signs whose first line is [MCS] into live service-status displays: onCreate maps the digit
 * on line two to a StatusChecker, records the sign's world, coordinates and checker under a
 * numbered key in the mcStatus config, and formats the sign. startUpdater then redraws every
 * recorded sign on a fixed interval through updateSign, dropping entries whose sign no longer
 * exists.
 */
package me.selrora.collectivePlugins.mcStatus;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class Signs implements Listener{

	private static Main plugin = Main.instance;
	
	@EventHandler
	public void onCreate(SignChangeEvent e) {
		if(e.getLine(0).equalsIgnoreCase("[MCS]")) {
			if(e.getLine(1).isEmpty()) {
				e.getBlock().breakNaturally();
			}
			StatusChecker sc = null;
			// Digits 1 to 9 select a checker; any other text, an empty line included, breaks the
			// sign so it drops as an item and ends the handler without saving.
			switch(e.getLine(1)) {
				case "1":
					sc = StatusChecker.ACCOUNTS;
					break;
				case "2":
					sc = StatusChecker.AUTHENTICATION;
					break;
				case "3":
					sc = StatusChecker.AUTHENTICATION_SERVER;
					break;
				case "4":
					sc = StatusChecker.TEXTURES;
					break;
				case "5":
					sc = StatusChecker.SESSION_MINECRAFT;
					break;
				case "6":
					sc = StatusChecker.SESSION_MOJANG;
					break;
				case "7":
					sc = StatusChecker.SKINS;
					break;
				case "8":
					sc = StatusChecker.MAIN_WEBSITE;
					break;
				case "9":
					sc = StatusChecker.API;
					break;
				default:
					e.getBlock().breakNaturally();
					return;
			}
			// Counts up from 0 to the first unused key; with keys 0, 1 and 3 the new sign gets 2.
			int i = 0;
			if(mcStatus.getConfig().contains("signs")) {
				while (mcStatus.getConfig().contains("signs." + i)) {
					i++;
				}
			}
			
			Block b = e.getBlock();
			mcStatus.getConfig().set("signs." + i + ".w", b.getWorld().getName());
			mcStatus.getConfig().set("signs." + i + ".x", b.getX());
			mcStatus.getConfig().set("signs." + i + ".y", b.getY());
			mcStatus.getConfig().set("signs." + i + ".z", b.getZ());
			// Stored as the enum constant name so the updater can read it back with valueOf.
			mcStatus.getConfig().set("signs." + i + ".s", sc.toString());

			e.setLine(0, "§6McStatus");
			// Names over 15 characters are split: the first 14 go on the second sign line and the
			// rest on the third, so a 20-character name becomes 14 plus 6.
			if(sc.getName().length() > 15) {
				e.setLine(1, sc.getName().substring(0, 14));
				e.setLine(2, sc.getName().substring(14, sc.getName().length()));
			} else {
				e.setLine(1, sc.getName());
				e.setLine(2, "--------");

			}
			e.setLine(3, sc.getStatus().getColor() + sc.getStatus().getStatus());
			e.getPlayer().sendMessage(mcStatus.name + "You created a new sign");
			mcStatus.saveConfig();
		}
	}
	public static void startUpdater() {
		// update-delay is read as seconds and turned into ticks: a value of 30 gives a first run
		// after 600 ticks and then one every 600.
		int delay = mcStatus.getConfig().getInt("update-delay");

		// Runs on the main server thread, where the block and sign reads below take place.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin,new Runnable() {

			@Override
			public void run() {
				if(mcStatus.getConfig().contains("signs")) {
					for(String key : mcStatus.getConfig().getConfigurationSection("signs").getKeys(false)) {
						World w = Bukkit.getWorld(mcStatus.getConfig().getString("signs." + key + ".w"));
						int x = mcStatus.getConfig().getInt("signs." + key + ".x");
						int y = mcStatus.getConfig().getInt("signs." + key + ".y");
						int z = mcStatus.getConfig().getInt("signs." + key + ".z");
						Location loc = new Location(w, x, y, z);
						// A world that is not loaded (or was deleted) has no block to read, so its
						// entry is dropped like one whose sign is gone.
						if(w != null && loc.getBlock().getState() instanceof Sign) {
							Sign s =  (Sign) loc.getBlock().getState();
							StatusChecker st = StatusChecker.valueOf(mcStatus.getConfig().getString("signs." + key + ".s"));
							Signs.updateSign(s, st);
						} else {
							// Removal changes only the config in memory; this task does not save
							// it.
							mcStatus.getConfig().set("signs." + key, null);
						}
					}
				}
			}
		}, delay * 20, delay *20);
	}

	/**
	 * Same layout as onCreate, but a placed sign's block state must be pushed back with update for
	 * the change to appear in the world.
	 */
	public static void updateSign(Sign s, StatusChecker sc) {
		s.setLine(0, "§6McStatus");
		if(sc.getName().length() > 15) {
			s.setLine(1, sc.getName().substring(0, 14));
			s.setLine(2, sc.getName().substring(14, sc.getName().length()));
		} else {
			s.setLine(1, sc.getName());
			s.setLine(2, "--------");

		}
		s.setLine(3, sc.getStatus().getColor() + sc.getStatus().getStatus());
		s.update();
	}
}
