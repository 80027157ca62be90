/*
 * Limits how many ore blocks of each kind a player may break before a per-player cooldown blocks
 * further breaks. Settings live in orecooldown.yml, which loadConfig fills with defaults during
 * enable. onBreak keeps each player's break count in one static map per ore. When a count reaches
 * the configured amount, onBreak starts a Timer and stores it in the matching timers map. That
 * Timer later resets the count to zero and removes itself, so counts and timers are shared static
 * state reached by block id through getCounts and getTimers.
 */
package me.selrora.collectivePlugins.OreCooldown;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class OreCooldown implements Listener{
	
	static enum Type{
		GOLD, IRON, EMERALD, LAPIS, QUARTZ, DIAMOND, REDSTONE, COAL
	}

	/**
	 * Read once when the class initialises, so Main.instance must already be set before any
	 * OreCooldown member is first used; file and cfg below depend on it the same way.
	 */
	public static Main plugin = Main.instance;
	static String name = ChatColor.DARK_RED + "[" + ChatColor.GREEN + "OreCooldown" + ChatColor.DARK_RED + "] " + ChatColor.GOLD;
	static File file = new File(Main.instance.getDataFolder(), "orecooldown.yml");
	/**
	 * Loaded at class initialisation; all reads and writes go through this in-memory copy and
	 * reach disk only through saveConfig.
	 */
	static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	/**
	 * loadConfig runs before the listener is registered, so the defaults exist before the first
	 * break event reads them.
	 */
	public static void enable(){
		loadConfig();
		Bukkit.getPluginManager().registerEvents(new OreCooldown(), plugin);
		Bukkit.getConsoleSender().sendMessage(name + "Plugin loaded");
		return;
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
	/**
	 * Adds defaults only for missing keys, so edited values survive a reload; each ore gets amount
	 * -1, which onBreak treats as no limit, and a cooldown of 10 minutes.
	 */
	public static void loadConfig(){
		getConfig().options().header("Plugin by ExampleAuthor \nSet the amount to '-1' to disable it \nThe cooldown is in minutes");
		if(!getConfig().contains("disabled-worlds")){
			List<String> list = new ArrayList<>();
			list.add("example");
			getConfig().set("disabled-worlds", list);
		}
		checkMessage("wait", "You can't break &c%material% &6for &c%time% &6minutes!");
		checkMessage("cant-break", "You must wait until you can break &c%material%&6!");
		checkMessage("finished", "You can break &c%material%&6!");
		
		checkOre("coal");
		checkOre("iron");
		checkOre("gold");
		checkOre("redstone");
		checkOre("diamond");
		checkOre("emerald");
		checkOre("lapis");
		checkOre("quartz");
		saveConfig();
		return;
	}
	public static String getMessage(String key){
		// Converts '&' colour codes in the stored text to chat colours; callers then swap in
		// placeholders such as %material% and %time%.
		return ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages." + key));
	}
	/**
	 * Writes the default only when the key is absent, but saves the file on every call, whether or
	 * not anything changed.
	 */
	public static void checkMessage(String key, String value){
		if(!getConfig().contains("messages." + key)){
			getConfig().set("messages." + key, value);
		}
		saveConfig();
		return;
	}
	public static void checkOre(String ore){
		// Checks for the ore's whole section rather than each key, so a section holding only one
		// of amount or cooldown is left as it is.
		if(!getConfig().contains(ore)){
			getConfig().set(ore + ".amount", -1);
			getConfig().set(ore + ".cooldown", 10);
		}
		return;
	}
	public static void disable(){
		Bukkit.getConsoleSender().sendMessage(name + "Plugin unloaded");
		return;
	}
	/**
	 * Break counts per player UUID, one map per ore; a count keeps rising past the limit and only
	 * the Timer resets it to 0.
	 */
	public static HashMap<UUID, Integer> coal = new HashMap<>();
	public static HashMap<UUID, Integer> iron = new HashMap<>();
	public static HashMap<UUID, Integer> gold = new HashMap<>();
	public static HashMap<UUID, Integer> redstone = new HashMap<>();
	public static HashMap<UUID, Integer> diamond = new HashMap<>();
	public static HashMap<UUID, Integer> emerald = new HashMap<>();
	public static HashMap<UUID, Integer> lapis = new HashMap<>();
	public static HashMap<UUID, Integer> quartz = new HashMap<>();
	

	/**
	 * Running cooldowns per player and ore; an entry exists from the break that reaches the limit
	 * until the Timer removes it, which keeps a second Timer from starting for the same player and
	 * ore.
	 */
	public static HashMap<UUID, Timer> coalTimers = new HashMap<>();
	public static HashMap<UUID, Timer> ironTimers = new HashMap<>();
	public static HashMap<UUID, Timer> goldTimers = new HashMap<>();
	public static HashMap<UUID, Timer> redstoneTimers = new HashMap<>();
	public static HashMap<UUID, Timer> diamondTimers = new HashMap<>();
	public static HashMap<UUID, Timer> emeraldTimers = new HashMap<>();
	public static HashMap<UUID, Timer> lapisTimers = new HashMap<>();
	public static HashMap<UUID, Timer> quartzTimers = new HashMap<>();
	@EventHandler
	public void onBreak(BlockBreakEvent e){
		Player p = e.getPlayer();
		// Players with oc.bypass and blocks in a disabled world are neither counted nor limited.
		if(p.hasPermission("oc.bypass")) return;
		if(getConfig().getStringList("disabled-worlds").contains(e.getBlock().getWorld().getName())) return;
				
		// Only ids accepted by isOre reach getCounts and getTimers, which return null for any
		// other id.
		int id = e.getBlock().getTypeId();
		if(isOre(id)){
			HashMap<UUID, Integer> map = getCounts(id);
			int count = 0;
			if(map.containsKey(p.getUniqueId())){
				count = map.get(p.getUniqueId());
			}
			count++;
			// Example with amount 5: breaks one to four only count; the fifth still succeeds but
			// sends the wait message and starts the cooldown; the sixth and later are cancelled
			// until the Timer resets the count. With amount -1 or 0 both checks fail, so breaks
			// are never limited, though the count still grows.
			if(count == getAmount(id) && getAmount(id) > 0){
				p.sendMessage(name + getMessage("wait").replace("%material%", e.getBlock().getType().toString()).replace("%time%", getCooldown(id) + ""));
				if(!getTimers(id).containsKey(p.getUniqueId())){
					getTimers(id).put(p.getUniqueId(), new Timer(p, getCooldown(id), id));
				}
			}
			if(count > getAmount(id) && getAmount(id) > 0){
				p.sendMessage(name +getMessage("cant-break").replace("%material%", e.getBlock().getType().toString()));
				e.setCancelled(true);
			}
			// Stored even for cancelled breaks, so blocked attempts also raise the count.
			map.put(p.getUniqueId(), count);
		}
		return;
	}
	
	public boolean isOre(int id){
		if(id == 16|| id == 15 || id == 14 || id == 73 || id == 74|| id == 56|| id == 129 || id == 21 || id == 153){
			return true;
		}
		return false;
	}
	/**
	 * Ids 73 and 74 return the same map, so both count toward one redstone limit, and through
	 * getTimers they also share one cooldown.
	 */
	public static HashMap<UUID, Integer> getCounts(int id){
		switch (id) {
		case 16:// COAL
			return coal;
		case 15:// IRON
			return iron;
		case 14:// GOLD
			return gold;
		case 73:// REDSTONE
			return redstone;
		case 74:// REDSTONE
			return redstone;
		case 56:// DIAMOND
			return diamond;
		case 129:// EMERALD
			return emerald;
		case 21:// LAPIS
			return lapis;
		case 153:// QUARTZ 153
			return quartz;
		default:
			break;
		}

		return null;
	}
	public static HashMap<UUID, Timer> getTimers(int id){
		switch (id) {
		case 16:// COAL
			return coalTimers;
		case 15:// IRON
			return ironTimers;
		case 14:// GOLD
			return goldTimers;
		case 73:// REDSTONE
			return redstoneTimers;
		case 74:// REDSTONE
			return redstoneTimers;
		case 56:// DIAMOND
			return diamondTimers;
		case 129:// EMERALD
			return emeraldTimers;
		case 21:// LAPIS
			return lapisTimers;
		case 153:// QUARTZ 153
			return quartzTimers;
		default:
			break;
		}
		return null;
	}
	/**
	 * Falls back to -1, read as no limit, for ids outside the list; getInt gives 0 for a missing
	 * key, which onBreak also treats as no limit.
	 */
	public int getAmount(int id){
		switch (id) {
		case 16:// COAL
			return getConfig().getInt("coal.amount");
		case 15:// IRON
			
			return getConfig().getInt("iron.amount");
		case 14:// GOLD
			return getConfig().getInt("gold.amount");
		case 73:// REDSTONE
			return getConfig().getInt("redstone.amount");
		case 74:// REDSTONE
			return getConfig().getInt("redstone.amount");
		case 56:// DIAMOND
			return getConfig().getInt("diamond.amount");
		case 129:// EMERALD
			return getConfig().getInt("emerald.amount");
		case 21:// LAPIS
			return getConfig().getInt("lapis.amount");
		case 153:// QUARTZ
			return getConfig().getInt("quartz.amount");
		default:
			break;
		}

		return -1;
	}
	/**
	 * Minutes; the Timer multiplies this by 60 to count seconds, so the default 10 gives a
	 * 600-second countdown.
	 */
	public int getCooldown(int id){
		switch (id) {
		case 16:// COAL
			return getConfig().getInt("coal.cooldown");
		case 15:// IRON
			
			return getConfig().getInt("iron.cooldown");
		case 14:// GOLD
			return getConfig().getInt("gold.cooldown");
		case 73:// REDSTONE
			return getConfig().getInt("redstone.cooldown");
		case 74:// REDSTONE
			return getConfig().getInt("redstone.cooldown");
		case 56:// DIAMOND
			return getConfig().getInt("diamond.cooldown");
		case 129:// EMERALD
			return getConfig().getInt("emerald.cooldown");
		case 21:// LAPIS
			return getConfig().getInt("lapis.cooldown");
		case 153:// QUARTZ
			return getConfig().getInt("quartz.cooldown");
		default:
			break;
		}

		return 0;
	}

}
