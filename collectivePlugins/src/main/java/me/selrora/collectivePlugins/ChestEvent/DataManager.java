/*
 * Stores chest block locations and item contents in the shared ChestEvent configuration under
 * chests.<id>, with loc holding x, y, z and world name, and content holding non-null items keyed
 * by slot index. getId maps a block back to its id, and loadInventory rebuilds a slot array.
 * resetChests renumbers the chests it finds among ids 1 to 500 by loading them, clearing the
 * section and writing them back from 1.
 */
package me.selrora.collectivePlugins.ChestEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class DataManager {

	/**
	 * Keeps the reference ChestEvent.data held when this class loaded; every method writes through
	 * it.
	 */
	static FileConfiguration data = ChestEvent.data;

	public static void saveInventory(Inventory inv, int id) {
		// Clearing the section first drops slots that are now empty, which would otherwise keep
		// their old items.
		data.set("chests." + id + ".content", null);
		ChestEvent.save();
		for (int i = 0; i < inv.getContents().length; i++) {
			ItemStack item = inv.getContents()[i];
			if (item != null) {
				data.set("chests." + id + ".content." + Integer.toString(i), item);
				ChestEvent.save();
			}
		}
	}

	public static void saveInventory(ItemStack[] contents, int id) {
		data.set("chests." + id + ".content", null);
		ChestEvent.save();
		for (int i = 0; i < contents.length; i++) {
			ItemStack item = contents[i];
			if (item != null) {
				data.set("chests." + id + ".content." + Integer.toString(i), item);
				ChestEvent.save();
			}
		}
	}

	/**
	 * Returns 0 both when no chests section exists and when nothing matches, so 0 means not found.
	 */
	public static int getId(World w, int x, int y, int z) {
		if (!data.contains("chests")) {
			return 0;
		}
		for (String key : data.getConfigurationSection("chests").getKeys(false)) {
			ConfigurationSection section = data.getConfigurationSection("chests." + key + ".loc");
			if (section.getInt("x") == x) {
				if (section.getInt("y") == y) {
					if (section.getInt("z") == z) {
						if (section.getString("w").equals(w.getName())) {
							return Integer.parseInt(key);
						}
					}
				}
			}
		}
		return 0;
	}

	public static void resetChests() {
		// Keyed by Location, so two ids at one block collapse into one entry, and the map's order
		// decides the new numbers.
		HashMap<Location, ItemStack[]> list = new HashMap<Location, ItemStack[]>();
		int id;
		for (id = 1; id <= 500; id++) {
			if (ChestEvent.getChest(Integer.toString(id)) != null) {
				list.put(ChestEvent.getChest(Integer.toString(id)), DataManager.loadInventory(id));
			}
		}
		data.set("chests", null);
		ChestEvent.save();
		id = 1;
		for (Location loc : list.keySet()) {
			DataManager.saveLocation(loc, id);
			DataManager.saveInventory(list.get(loc), id);
			id++;
		}
	}

	public static void saveLocation(Location loc, int id) {
		data.set("chests." + id + ".loc.x", loc.getBlockX());
		data.set("chests." + id + ".loc.y", loc.getBlockY());
		data.set("chests." + id + ".loc.z", loc.getBlockZ());
		data.set("chests." + id + ".loc.w", loc.getWorld().getName());
		ChestEvent.save();
	}

	public static ItemStack[] loadInventory(int id) {
		List<ItemStack> stacks = new ArrayList<ItemStack>();
		ConfigurationSection section = data.getConfigurationSection("chests." + id + ".content");
		try {
			if (data.contains("chests." + id + ".content")) {
				for (String key : section.getKeys(false)) {
					int number = Integer.parseInt(key);
					// Pads with nulls so the key is a valid index: keys 0 and 3 give four slots
					// with 1 and 2 null.
					while (stacks.size() <= number) {
						stacks.add(null);
					}
					stacks.set(number, (ItemStack) data.getConfigurationSection("chests." + id + ".content").get(key));
				}
			}
		} catch (Exception e) {
			// On a failure such as a non-numeric key, the slots read so far are still returned.
			e.printStackTrace();
		}
		return stacks.toArray(new ItemStack[0]);
	}
}
