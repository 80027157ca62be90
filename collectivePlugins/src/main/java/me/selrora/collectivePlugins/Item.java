package me.selrora.collectivePlugins;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the named menu items of the modules: a display name, lore lines and a colour, which is the
 * data value that dyes wool and stained glass panes.
 */
public class Item {

	private ItemStack item;

	public Item(Material material, int amount) {
		item = new ItemStack(material, amount);
	}

	public void setName(String name) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
	}

	public void setLore(String... lore) {
		ItemMeta meta = item.getItemMeta();
		meta.setLore(new ArrayList<String>(Arrays.asList(lore)));
		item.setItemMeta(meta);
	}

	public void addLore(String line) {
		ItemMeta meta = item.getItemMeta();
		List<String> lore = meta.getLore() == null ? new ArrayList<String>() : new ArrayList<String>(meta.getLore());
		lore.add(line);
		meta.setLore(lore);
		item.setItemMeta(meta);
	}

	public void setColor(int color) {
		item.setDurability((short) color);
	}

	public ItemStack getItem() {
		return item;
	}
}
