package me.selrora.collectivePlugins.InventoryPlus;

import java.util.ArrayList;
import java.util.List;

import me.selrora.collectivePlugins.QuizPromote.Item;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryManager {

	static FileConfiguration cfg = InventoryPlus.getData();

	public static void save() {
		InventoryPlus.saveConfig();
	}

	/**
	 * getInt yields 0 for a player with no entry, so the first addRow stores 1.
	 */
	public static int getRows(Player p) {
		return cfg.getInt("rows." + p.getUniqueId());
	}

	public static void addRow(Player p) {
		cfg.set("rows." + p.getUniqueId(), getRows(p) + 1);
		save();
	}

	public static boolean hasInventory(Player p) {
		return cfg.contains("inventory." + p.getUniqueId());
	}

	/**
	 * Slots 0 to 8 stay empty. Every slot from 9 to 55 gets the pane, and then slot 17 is
	 * overwritten with the buy button.
	 */
	public static Inventory getDefault() {
		Inventory inv = Bukkit.createInventory(null, 56, "Inventory+");
		int i = 9;
		Item black = new Item(Material.STAINED_GLASS_PANE, 1);
		black.setColor(15);
		black.setName(" ");
		while (i < 56) {
			inv.setItem(i, black.getItem());
			i++;
		}
		Item buy = new Item(Material.NAME_TAG, 1);
		buy.setName("&6&lBuy a new row");
		// Reads InventoryPlus.economy directly, so it depends on enable having found an economy
		// provider.
		buy.setLore("&aPrice: &b" + InventoryPlus.getConfig().getDouble("row-price") + " " + InventoryPlus.economy.currencyNamePlural());
		inv.setItem(17, buy.getItem());
		return inv;
	}

	/**
	 * Only writes to memory; save() must be called to persist. Null slots are skipped, so an item
	 * stored earlier for that slot stays in cfg.
	 */
	public static void saveInventory(Inventory inv, Player p) {
		for (int i = 0; i < inv.getContents().length; i++) {
			ItemStack item = inv.getContents()[i];
			if (item != null) {
				cfg.set("inventory." + p.getUniqueId() + "." + Integer.toString(i), item);
			}
		}
	}

	public static Inventory getInventory(Player p) {
		Inventory inv = Bukkit.createInventory(p, 56);
		inv.setContents(loadInventory(p));
		return inv;
	}

	/**
	 * Same layout rule as the chest loader: the highest slot key plus one sets the length. On an
	 * error, what was read so far is returned.
	 */
	private static ItemStack[] loadInventory(Player p) {
		List<ItemStack> stacks = new ArrayList<ItemStack>();
		ConfigurationSection section = cfg.getConfigurationSection("inventory." + p.getUniqueId());
		try {
			if (cfg.contains("inventory." + p.getUniqueId())) {
				for (String key : section.getKeys(false)) {
					int numer = Integer.parseInt(key);
					while (stacks.size() <= numer) {
						stacks.add(null);
					}
					stacks.set(numer, (ItemStack) cfg.getConfigurationSection("inventory." + p.getUniqueId()).get(key));
				}
			}
		} catch (Exception e) {
			InventoryPlus.error(e);
		}
		return stacks.toArray(new ItemStack[0]);
	}
}
