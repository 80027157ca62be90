/*
 * Stores named home locations per player in its own YAML file and teleports players to them
 * through /sethome, /delhome, /home and a chest-style menu. Each home is kept under homes.<player
 * UUID>.<home name> as x, y, z, world name, yaw and pitch, and every change is written to disk at
 * once. The command handler and both event handlers share one static configuration, so every Homes
 * object sees the same data. The menu opens on /home with no arguments or on a right-click while
 * holding the configured item, and clicking a book in it teleports to the home named by the book's
 * display name.
 */
package me.selrora.collectivePlugins.Homes;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import me.selrora.collectivePlugins.Item;
import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;

public class Homes implements Listener,CommandExecutor{
	
	public static Main plugin = Main.instance;
	
	static String name = ChatColor.DARK_RED + "[" + ChatColor.GREEN + "Homes" + ChatColor.DARK_RED + "] " + ChatColor.GOLD;
	
	/**
	 * Loaded once when the class is first used, so Main.instance must already be set by then; a
	 * missing file gives an empty configuration until the first save writes it.
	 */
	static File file = new File(Main.instance.getDataFolder() + "/Homes" ,"config.yml");
	static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	/**
	 * Each command gets its own Homes object, but all state is static, so they share one
	 * configuration.
	 */
	public static void enable(){
		plugin.getCommand("sethome").setExecutor(new Homes());
		plugin.getCommand("home").setExecutor(new Homes());
		plugin.getCommand("delhome").setExecutor(new Homes());
		Bukkit.getPluginManager().registerEvents(new Homes(), plugin);
		// Writes the menu item's type id only when the key is missing, so a value edited in the
		// file survives restarts.
		check("item", 347);
		Bukkit.getConsoleSender().sendMessage(name + "Plugin loaded");
	}
	public static void disable(){
		Bukkit.getConsoleSender().sendMessage(name + "Plugin unloaded");
	}
	
	/**
	 * Always returns true, so Bukkit never prints usage text. Calls with the wrong number of
	 * arguments do nothing, and console senders are ignored.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args){
		if(!(sender instanceof Player))return true;
		Player p = (Player) sender;
		// A dot in the name would split it into nested config keys.
		if(args.length > 0 && args[0].contains(".")){
			p.sendMessage(Homes.name + "A home name can't contain a dot");
			return true;
		}
		// Both /sethome and /delhome are handled under the homes.sethome permission, and without
		// it they are silently skipped.
		if(p.hasPermission("homes.sethome")){
			if(cmd.getName().equalsIgnoreCase("sethome")){
				if(args.length == 1){
					String name = args[0];
					// Both branches call setHome, which overwrites any values under that name, so
					// /sethome both creates and moves a home.
					if(!hasHome(p, name)){
						setHome(p, name);
						p.sendMessage(Homes.name + "You set your home");
					}
					else{
						setHome(p, name);
						p.sendMessage(Homes.name + "You set your home");
					}
				}
			}
			else if(cmd.getName().equalsIgnoreCase("delhome")){
				if(args.length == 1){
					String name = args[0];
					if(hasHome(p, name)){
						removeHome(p, name);
						p.sendMessage(Homes.name + "You removed your home");
					}
					else{
						p.sendMessage(Homes.name + "You don't have a home with that name");
					}
				}
			}
		}
		if(p.hasPermission("homes.home")){
			if(cmd.getName().equalsIgnoreCase("home")){
				// With no arguments /home opens the menu, and arguments after the first are
				// ignored.
				if(args.length == 0){
					openGui(p);
				}
				else{
					String name = args[0];
					if(hasHome(p, name)){
						Location loc = getHome(p, name);
						// The world is null when the stored world isn't loaded, so the teleport is
						// skipped then.
						if(loc.getWorld() != null) p.teleport(loc);
						else p.sendMessage(Homes.name + "The world of that home isn't loaded");
					}
					else{
						p.sendMessage(Homes.name + "You don't have a home with that name");
					}
				}
				
			}
		}
		return true;
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e){
		if(!(e.getWhoClicked() instanceof Player))return;
		Player p = (Player) e.getWhoClicked();
		// The menu is recognised only by its title, so this string must match the one used in
		// openGui.
		if(e.getInventory().getTitle().equals("§6§lHOMES")){
			e.setCancelled(true);
			if(e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR){
				// The book's display name is the home name set in openGui, so it is used directly
				// as the lookup key.
				String name = e.getCurrentItem().getItemMeta().getDisplayName();
				if(hasHome(p, name)){
					Location loc = getHome(p, name);
					if(loc != null && loc.getWorld() != null){
						p.teleport(loc);
					}
				}
			p.closeInventory();
			}
		}
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
			// Compares the held item's numeric type id with the item value that enable writes as a
			// default.
			int id = p.getItemInHand().getTypeId();
			if(id == getConfig().getInt("item")){
				openGui(p);
			}
		}
	}
	
	public static FileConfiguration getConfig(){
		return cfg;
	}
	public static void saveConfig(){
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void openGui(Player p){
		// Books appear in HashMap iteration order, not in creation or name order.
		HashMap<String, Location> homes = getHomes(p);

		// Rounds down to a multiple of 9, then adds a row: 8 homes gives 9 slots, 9 homes gives
		// 18. The largest inventory has 54 slots.
		int size = homes.size();
		size = size/9;
		size = size*9;
		size = Math.min(size+9, 54);
		
		Inventory inv = Bukkit.createInventory(p,size,"§6§lHOMES");
		p.openInventory(inv);

		// c only advances for non-null homes, so the books fill the slots with no gaps; homes past
		// the last slot get no book.
		int c = 0;
		for(String name : homes.keySet()){
			Location loc = homes.get(name);
			if(loc != null && c < size){
				Item i = new Item(Material.BOOK,1);
				i.setName(name);
				i.setLore("§6Home: §a" + name);
				i.addLore("§6X: §a" + loc.getBlockX());
				i.addLore("§6Y: §a" + loc.getBlockY());
				i.addLore("§6Z: §a" + loc.getBlockZ());
				if(loc.getWorld() != null){
					i.addLore("§6World: §a" + loc.getWorld().getName());
				}
				else{
					i.addLore("§6World: §c" + getWorldName(p, name));
				}
				inv.setItem(c, i.getItem());
				c++;
			}
		}
		p.updateInventory();
	}
	
	/**
	 * Supplies the lore text when a home's world isn't loaded, and falls back to an empty string
	 * if no world name was stored.
	 */
	private String getWorldName(Player p, String name){
		if(getConfig().contains("homes." + p.getUniqueId().toString() + "." + name + ".w")){
			return getConfig().getString("homes." + p.getUniqueId().toString() + "." + name + ".w");
		}
		return "";
	}
	/**
	 * getKeys(false) returns only the top-level keys, so each key is one home name; a player with
	 * no section gets an empty map.
	 */
	private HashMap<String, Location> getHomes(Player p) {
		HashMap<String, Location> homes = new HashMap<String, Location>();
		
		if(!getConfig().contains("homes." + p.getUniqueId().toString()))return homes;
		
		for(String s : getConfig().getConfigurationSection("homes." + p.getUniqueId().toString()).getKeys(false)){
			homes.put(s, getHome(p,s));
		}
		return homes;
	}
	
	
	/**
	 * The key path is matched exactly, so home names are case-sensitive.
	 */
	private boolean hasHome(Player p,String name){
		return getConfig().contains("homes." + p.getUniqueId().toString()
				+ "." + name);
	}
	/**
	 * Yaw and pitch are stored so that teleporting restores the facing direction; the six sets
	 * change only memory until the single save at the end.
	 */
	private void setHome(Player p,String name){
		Location loc = p.getLocation();
		getConfig().set("homes." + p.getUniqueId().toString()
				+ "." + name + ".x", loc.getX());
		getConfig().set("homes." + p.getUniqueId().toString()
				+ "." + name + ".y", loc.getY());
		getConfig().set("homes." + p.getUniqueId().toString()
				+ "." + name + ".z", loc.getZ());
		getConfig().set("homes." + p.getUniqueId().toString()
				+ "." + name + ".w", loc.getWorld().getName());
		getConfig().set("homes." + p.getUniqueId().toString()
				+ "." + name + ".yaw", loc.getYaw());
		getConfig().set("homes." + p.getUniqueId().toString()
				+ "." + name + ".pitch", loc.getPitch());
		saveConfig();
	}
	private void removeHome(Player p, String name){
		// Setting the home's section to null removes the whole entry with all six values.
		getConfig().set("homes." + p.getUniqueId().toString()
				+ "." + name , null);
		saveConfig();
	}
	/**
	 * Returns null for a missing home; otherwise the world may be null if it isn't loaded, and
	 * callers test for that before teleporting.
	 */
	private Location getHome(Player p,String name){
		if(!getConfig().contains("homes." + p.getUniqueId().toString()
				+ "." + name))return null;
		ConfigurationSection sec = getConfig().getConfigurationSection("homes." + p.getUniqueId().toString()
				+ "." + name);
		double x = sec.getDouble("x"),y = sec.getDouble("y"),z = sec.getDouble("z");
		World w = Bukkit.getWorld(sec.getString("w"));
		
		// Read as doubles and narrowed to float, the type Location takes for yaw and pitch.
		float yaw = (float)sec.getDouble("yaw"),pitch = (float)sec.getDouble("pitch");
		
		return new Location(w, x, y, z, yaw, pitch);
	}
	
	/**
	 * Sets and saves a value only for a missing key, so existing values are never overwritten.
	 */
	private static void check(String path,Object value){
		if(!getConfig().contains(path)){
			getConfig().set(path, value);
			saveConfig();
		}
	}

}
