/*
 * Keeps each player's bought row count and stored menu contents in the InventoryPlus data file,
 * and builds the 54-slot Inventory+ menu from them. Rows are paid for through the Vault economy up
 * to a cap of six. Saved contents are read back slot by slot, and a player with nothing saved gets
 * the locked default layout.
 */
package me.selrora.collectivePlugins.InventoryPlus;

import java.util.ArrayList;
import java.util.List;

import me.selrora.collectivePlugins.Item;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryManager {
	/**
	 * Holds the same data configuration object as InventoryPlus, so InventoryPlus.saveConfig
	 * writes these changes.
	 */
	private static FileConfiguration cfg = InventoryPlus.getData();
	private static String name = InventoryPlus.name;
	
	private static int max = 6;
	
	public static void save(){
		InventoryPlus.saveConfig();
	}
	
	/**
	 * getInt returns 0 for a player who was never stored, so everyone starts with no unlocked
	 * rows.
	 */
	public static int getRows(Player p){
		return cfg.getInt("rows." + p.getUniqueId());
	}
	
	public static boolean buy(Player p){
		// The cap is checked before any money is taken, so a player who already has six rows is
		// never charged.
		if(getRows(p) >= max)return false;
		double price = InventoryPlus.getConfig().getDouble("price");
		if(InventoryPlus.economy.getBalance(p.getName()) >= price){
			InventoryPlus.economy.withdrawPlayer(p.getName(), price);
			InventoryManager.addRow(p);
			return true;
		}
		return false;
	}
	
	public static void addRow(Player p){
		if(getRows(p) < max){
			cfg.set("rows." + p.getUniqueId(), getRows(p)+1);
			save();
		}
		else{
			p.sendMessage(name + "You have enough rows");
		}
	}
	
	public static boolean hasInventory(Player p){
		return cfg.contains("inventory." + p.getUniqueId());
	}
	
	public static Inventory getDefault(){
		Inventory inv = Bukkit.createInventory(null,54,"Inventory+");
		int i = 0;
		Item black = new Item(Material.STAINED_GLASS_PANE,1);
		black.setColor(15);
		black.setName(" ");
		for(;i < 54;i++){
			inv.setItem(i, black.getItem());
		}
		Item buy = new Item(Material.EMERALD,1);
		buy.setName("§6§lBuy a new row");
		buy.setLore("§aPrice: §b" + InventoryPlus.getConfig().getDouble("price") + " " + InventoryPlus.economy.currencyNamePlural());
		inv.setItem(8, buy.getItem());
		return inv;
	}
	
	public static void saveInventory(Inventory inv,Player p){
		// Each slot is stored under its index. Empty slots are null, and setting null removes the
		// key, so only occupied slots stay in the file.
		for(int i = 0;i < inv.getContents().length;i++){
			ItemStack item = inv.getContents()[i];
			cfg.set("inventory." + p.getUniqueId() + "." + Integer.toString(i), item);
		}
		save();
	}
	
	public static Inventory getInventory(Player p){
		Inventory inv = Bukkit.createInventory(p, 54, "Inventory+");
		inv.setContents(loadInventory(p));

		return inv;
	}
	
	private static ItemStack[] loadInventory(Player p){
		List<ItemStack> stacks = new ArrayList<ItemStack>();
		ConfigurationSection section = cfg.getConfigurationSection("inventory." + p.getUniqueId());
		try {
			if(!cfg.contains("inventory." + p.getUniqueId())){
				return getDefault().getContents();
			}
			// Keys can have gaps, so the list is padded with nulls up to each index; keys 0 and 5
			// give six entries, with 1 to 4 empty.
			for(String key : section.getKeys(false)){
				int number = Integer.parseInt(key);
				 while (stacks.size() <= number) {
		                stacks.add(null);
		            }
		            stacks.set(number, (ItemStack) cfg.getConfigurationSection("inventory." + p.getUniqueId()).get(key));
			}
		} catch (Exception e) {
			// On any failure the error is reported, and the slots read so far are still returned.
			InventoryPlus.error(e);
		}
		return stacks.toArray(new ItemStack[0]);
	}
}
