/*
 * Runs a timed chest hunt. Chest locations and their contents are stored in data.yml. When the
 * configured time of day arrives, or an admin runs /event start, a share of the stored chests is
 * placed in the world and filled with their saved items. A one-second timer then removes each
 * chest once it is emptied, and ends the event when none are left or the length runs out. The
 * /event command also teleports players to a spawn and lets admins register, unregister and edit
 * chests through menus handled by the listener methods. All state is static, so the separate
 * listener and executor instances share the files, the placed-chest list and the running flag.
 */
package me.selrora.collectivePlugins.ChestEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import me.selrora.collectivePlugins.Item;
import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class ChestEvent implements Listener, CommandExecutor{
	
	/**
	 * Read when the class loads, so Main.instance must be set before this class is touched; the
	 * file fields below depend on it.
	 */
	private static Main plugin = Main.instance;
	/**
	 * data.yml holds the event spawn as top-level x, y, z, w, yaw and pitch, and each registered
	 * chest under chests.<id>.loc.
	 */
	static File file = new File(plugin.getDataFolder()+"/ChestEvent", "data.yml");
	static FileConfiguration data = YamlConfiguration.loadConfiguration(file);
	/**
	 * config.yml holds the start time, the event length in seconds, the placement percentage and
	 * the message texts.
	 */
	static File cfile = new File(plugin.getDataFolder()+"/ChestEvent", "config.yml");
	static FileConfiguration cfg = YamlConfiguration.loadConfiguration(cfile);
	static String name = ChatColor.DARK_RED+"["+ChatColor.GREEN+"ChestEvent"+ChatColor.DARK_RED+"]"+" "+ChatColor.GOLD;
	/**
	 * Chests placed by the current event; emptied ones are taken out while it runs, and the rest
	 * are removed at the end or on disable.
	 */
	static ArrayList<Location> chests = new ArrayList<Location>();
	/**
	 * Read by the command handler and the time check to refuse a second start; /event stop sets it
	 * false to make the running timer wind down.
	 */
	static boolean event = false;
	
	/**
	 * Registers one new instance as listener and another as the /event executor; both see the same
	 * data because all state is static.
	 */
	public static void enable(){
		Bukkit.getPluginManager().registerEvents(new ChestEvent(), plugin);
		plugin.getCommand("event").setExecutor(new ChestEvent());
		loadConfig();
		// Wait for the start of a minute before starting the per-minute time check
        new BukkitRunnable(){
        	
            // Polls every 10 ticks so second 1 is seen at least once, then hands off to timeCheck,
            // whose 1200-tick period keeps later checks near that point of each minute.
            public void run(){


		    	Date d = new Date();
		    	if(d.getSeconds() == 1){
		    		timeCheck();
		    		this.cancel();
		    	}
        		
            }
        }.runTaskTimer(plugin, 10L, 10L);
		Bukkit.getConsoleSender().sendMessage(name +  "Plugin loaded");
	}
	
	public static FileConfiguration getConfig(){
		return cfg;
	}
	
	/**
	 * Removes every chest still placed so none stay in the world after shutdown; the flag and any
	 * running timer are left as they are.
	 */
	public static void disable(){
		for(Location loc:chests){
			removeChest(loc);
		}
		chests.clear();
		Bukkit.getConsoleSender().sendMessage(name +  "Plugin unloaded");
	}
	
	/**
	 * Reads message.<path> and turns & codes into chat colours, so &c in the defaults becomes red.
	 */
	public static String getMessage(String path){
		return ChatColor.translateAlternateColorCodes('&', getConfig().getString("message."+path));
	}
	
	/**
	 * Clears the inventory only when the block is a chest, but sets the block to air and shows
	 * smoke in every case.
	 */
	public static void removeChest(Location loc){
		if(loc.getBlock() != null && loc.getBlock().getState() instanceof Chest){
			((Chest)loc.getBlock().getState()).getBlockInventory().clear();
		}
		loc.getBlock().setType(Material.AIR);
		loc.getWorld().playEffect(loc, Effect.SMOKE, 5);
	}
	
	/**
	 * Each default is written only where the key is missing, so values edited in config.yml
	 * survive a restart.
	 */
	public static void loadConfig(){
		checkConfig("time", "18:00");
		checkConfig("event-length", 600);
		checkConfig("percentage", 75);
		checkConfig("message.start", "The event starts! &c/event");
		checkConfig("message.find", "Find the &c%a &6hidden chests");
		checkConfig("message.all_found", "All chests were found!");
		checkConfig("message.end", "The event is over!");
		checkConfig("message.loc", "An event spawn is missing!");
		checkConfig("message.noevent", "The event is not running!");
	}
	
	/**
	 * Saves both files on every call, even when nothing changed, so loadConfig writes them once
	 * per default.
	 */
	public static void checkConfig(String path, Object value){
		if(!getConfig().contains(path)){
			getConfig().set(path, value);
		}
    	save();
	}
	
	/**
	 * Returns null until a spawn has been set; the world is looked up by name, so an unloaded
	 * world gives a location with a null world.
	 */
	public Location getLocation(){
		if(!data.contains("x")){
			return null;
		}
		double x = data.getDouble("x");
		double y = data.getDouble("y");
		double z = data.getDouble("z");
		World w = Bukkit.getWorld(data.getString("w"));
		long yaw = (long)data.getDouble("yaw");
		long pitch = (long)data.getDouble("pitch");
		return new Location(w, x, y, z, yaw, pitch);	
	}
	
	/**
	 * Stores facing as well as position, so /event puts players at the same point and view
	 * direction.
	 */
	public void setLocation(Location loc){
		data.set("x", loc.getX());
		data.set("y", loc.getY());
		data.set("z", loc.getZ());
		data.set("w", loc.getWorld().getName());
		data.set("yaw", loc.getYaw());
		data.set("pitch", loc.getPitch());
		save();
	}
	
	/**
	 * True only when the block is a chest with no items; a block that is no longer a chest counts
	 * as not empty.
	 */
	public static boolean isEmpty(Location loc){
		  if(loc.getBlock().getState() instanceof Chest){
		    Chest c = (Chest) loc.getBlock().getState();
		    Inventory inv = c.getBlockInventory();
		    for(ItemStack item: inv.getContents()){
		      if(item != null) return false;
		    }
		  }else return false;
		  return true;
		}
	
	/**
	 * Counts ids up from 1 until the first gap, so max is one past the last id of the unbroken run
	 * 1..n.
	 */
	public static void startEvent(){
		Bukkit.broadcastMessage(name + getMessage("start"));
		event = true;
		int max = 1;
		while(data.contains("chests."+max)){
			max++;
		}
		int percent = getConfig().getInt("percentage");
		// Example: 4 stored chests give max 5. At 75 percent that is 3, at 50 percent 2 (truncated).
		// Over 100 percent places every chest.
		double share = ((max-1)/100F)*percent;
		int amount = (int) Math.min(share, max-1);
		Bukkit.broadcastMessage(name + getMessage("find").replace("%a", amount+""));
		Random r = new Random();
		while(amount > 0){
			// Draws a stored id from 1 to max-1. A draw with no stored location places nothing
			// but still uses up one of the amount. A location already placed is drawn again
			// without counting.
			int random = r.nextInt(max-1)+1;
			boolean same = false;
			// getChest gives null for an id without a stored world, and isSame treats null as
			// different, so a missing id never counts as a duplicate.
			Location loc = getChest(random+"");
			for(Location loc2:chests){
				if(isSame(loc, loc2)){
					same = true;
				}
			}
			if(!same){
				if(loc != null){
					// The block becomes a chest before its state is read, so the cast holds; the
					// contents saved under the same id are then copied in.
					loc.getBlock().setType(Material.CHEST);
					chests.add(loc);
					Chest c = (Chest)loc.getBlock().getState();
					c.getBlockInventory().setContents(DataManager.loadInventory(random));
				}
				amount--;
			}
		}
		// Ticks once a second, starting one second after the event starts.
		new BukkitRunnable(){
	        // Seconds left; the default 600 gives ten minutes unless every chest is emptied first.
	        int timer = getConfig().getInt("event-length");
	        public void run(){
	  	        timer--;
	  	        // A stopped event ends after a few more seconds
	        	if(!event){
	        		// Example: after /event stop with 400 seconds left, this tick sets timer to 5
	        		// and the flag back to true, so the end branch runs four ticks later when
	        		// timer reaches 0.
	        		timer = 5;
	        		event = true;
	        	}
	        	event = true;
	        	// Emptied chests are collected first and removed from chests afterwards, because
	        	// removing inside the for-each would throw ConcurrentModificationException.
	        	ArrayList<Location> list = new ArrayList<Location>();
	        	for(Location loc:chests){
	        		if(isEmpty(loc)){
	        			removeChest(loc);
	        			list.add(loc);
	        		}
	        	}
	        	for(Location loc:list){
	        		chests.remove(loc);
	        	}
				// Ends on timeout or when every chest is emptied: the rest are removed, the flag
				// is cleared, the end message goes out and the timer cancels itself.
				if(timer == 0||chests.isEmpty()){
					if(chests.isEmpty()){
						Bukkit.broadcastMessage(name + getMessage("all_found"));
					}
					for(Location loc:chests){
						removeChest(loc);
					}
					chests.clear();
					event = false;
					Bukkit.broadcastMessage(name + getMessage("end"));
		            this.cancel();
		        	return;
				}
	        }
	    }.runTaskTimer(plugin, 20L, 20L);
	        
	}
	
	/**
	 * Every 1200 ticks it compares the hour and minute with time from config.yml; for example
	 * 18:00 gives hours 18 and minutes 0. It starts the event on a match while none is running.
	 */
	public static void timeCheck(){
    	new BukkitRunnable(){
	        public void run(){
	        	Date d = new Date();
	        	if(!event){
	        		// Read on each tick, so /event reload changes the start time without a
	        		// restart; a value with no colon throws at the [1] index.
	        		String c = getConfig().getString("time");
	        		int hours = Integer.parseInt(c.split(":")[0]);
	        		int minutes = Integer.parseInt(c.split(":")[1]);
	        		if(d.getHours() == hours){
	        			if(d.getMinutes() == minutes){
	        				startEvent();
	        			}
	        		}
	        		
	        	}
	        }
	    }.runTaskTimer(plugin, 1200, 1200);

	}
	
	/**
	 * An IOException is only printed, so the in-memory values stay as set.
	 */
	public static void save(){
		try {
			cfg.save(cfile);
			data.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The world key alone decides whether the id exists; coordinates are read as whole block
	 * numbers.
	 */
	public static Location getChest(String id){
		if(!data.contains("chests."+id+".loc.w")) return null;
		int x = data.getInt("chests."+id+".loc.x");
		int y = data.getInt("chests."+id+".loc.y");
		int z = data.getInt("chests."+id+".loc.z");
		World w = Bukkit.getWorld(data.getString("chests."+id+".loc.w"));
		return new Location(w , x, y, z);
	}
	
	/**
	 * Matches on block coordinates and world UID, so two positions inside the same block are the
	 * same; null on either side gives false.
	 */
	public static boolean isSame(Location loc1, Location loc2){
		if(loc1 == null || loc2 == null){
			return false;
		}else{
			if(loc1.getBlockX() == loc2.getBlockX() && loc1.getBlockY() == loc2.getBlockY() && loc1.getBlockZ() == loc2.getBlockZ() && loc1.getWorld().getUID()==loc2.getWorld().getUID()){
				return true;
			}
			return false;
		}
	}
	
	/**
	 * Checks every stored id under chests for one at the same block as loc.
	 */
	public boolean isChest(Location loc){
		if(data.contains("chests")){
			for(String s:data.getConfigurationSection("chests").getKeys(false)){
				if(isSame(getChest(s), loc)){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns 0 when no stored chest matches; ids start at 1, so 0 never names a chest.
	 */
	public int getId(Location loc){
		if(data.contains("chests")){
			for(String s:data.getConfigurationSection("chests").getKeys(false)){
				if(isSame(getChest(s), loc)){
					return Integer.parseInt(s);
				}
			}
		}
		return 0;
	}
	
	/**
	 * Takes the first free id from 1 up, so an id freed by removal is reused. loc must be a chest
	 * block or the cast fails. Contents go to DataManager under that id before the location is
	 * stored.
	 */
	public void saveChest(Location loc){
		Block b = loc.getBlock();
		Chest c = (Chest) b.getState();
		int id = 1;
		while(data.contains("chests."+id)){
			id++;
		}
		DataManager.saveInventory(c.getBlockInventory(), id);
		data.set("chests."+id+".loc.x", loc.getBlockX());
		data.set("chests."+id+".loc.y", loc.getBlockY());
		data.set("chests."+id+".loc.z", loc.getBlockZ());
		data.set("chests."+id+".loc.w", loc.getWorld().getName());
		save();
	}
	
	/**
	 * Each subcommand checks its own permission; an unknown subcommand or a missing permission
	 * does nothing and still returns true, so Bukkit shows no usage text. Senders that are not
	 * players are ignored.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {
		if(!(sender instanceof Player)){
			return true;
		}
		Player p = (Player)sender;
		if(cmd.getName().equalsIgnoreCase("event")){
			if(args.length == 0){
				if(p.hasPermission("event.join")){
					if(event){
					Location loc = getLocation();
					if(loc != null){
						p.teleport(loc);
						loc.getWorld().playEffect(loc, Effect.MOBSPAWNER_FLAMES, 3);
					}else{
						p.sendMessage(name + getMessage("loc"));
					}
					}else{
						p.sendMessage(name + getMessage("noevent"));
					}
				}
				return true;
			}
			if(args[0].equalsIgnoreCase("setspawn") && p.hasPermission("event.setspawn")){
				setLocation(p.getLocation());
				p.sendMessage(name + "Du hast den Eventspawn gesetzt");
			}
			if(args[0].equalsIgnoreCase("addchest")&&p.hasPermission("event.chest")){
				// Targets the block in the line of sight within 10 blocks; with null, only air is
				// treated as see-through.
				Block b = p.getTargetBlock(null, 10);
				if(b.getType() == Material.CHEST){
					if(!isChest(b.getLocation())){
						// Saved with its current contents, then removed, so the chest exists only
						// as stored data until an event places it.
						saveChest(b.getLocation());
						removeChest(b.getLocation());
						p.sendMessage(name+"Du hast eine Eventkiste hinzugefügt");
					}else{
						p.sendMessage(name+"Das ist schon eine Eventkiste");
					}
				}else{
					p.sendMessage(name+"Du musst auf eine Kiste schauen");
				}
			}
			if(args[0].equalsIgnoreCase("removechest")&&p.hasPermission("event.chest")){
				Block b = p.getTargetBlock(null, 10);
				if(b.getType() == Material.CHEST){
					if(isChest(b.getLocation())){
						int id = getId(b.getLocation());
						data.set("chests."+id,null);
						removeChest(b.getLocation());
						save();
						DataManager.resetChests();
						p.sendMessage(name+"Du hast eine Eventkiste entfernt");
					}else{
						p.sendMessage(name+"Das ist keine Eventkiste");
					}
				}else{
					p.sendMessage(name+"Du musst auf eine Kiste schauen");
				}
			}
			if(args[0].equalsIgnoreCase("edit")&&p.hasPermission("event.edit")){
				// Editing is refused while an event runs.
				if(!event){
					openMenu(p);
				}else{
					p.sendMessage(name+"Nicht während eines laufenden Events");
				}
			}
			if(args[0].equalsIgnoreCase("start") && p.hasPermission("event.start")){
				if(!event){
					startEvent();
					p.sendMessage(name+"Du hast das Event gestartet");
				}else{
					p.sendMessage(name+"Das Event laueft schon");
				}
			}
			if(args[0].equalsIgnoreCase("reload")&&p.hasPermission("event.reload")){
				try {
					// Reloads only config.yml; data.yml is not read again.
					cfg.load(cfile);
					p.sendMessage(name+"Du hast die Einstellungen neu geladen");
				} catch (IOException | InvalidConfigurationException e) {
					e.printStackTrace();
				}
			}
			if(args[0].equalsIgnoreCase("stop")&&p.hasPermission("event.stop")){
				if(event){
					// Only clears the flag; the running timer sees it on its next tick and ends
					// after the grace period.
					event = false;
					p.sendMessage(name+"Du hast das Event gestoppt");
				}else{
					p.sendMessage(name+getMessage("noevent"));
				}
			}
			
		}
		return true;
	}
	
	@EventHandler
	public void onClose(InventoryCloseEvent e){
		Inventory inv = e.getInventory();
		InventoryHolder holder = inv.getHolder();
		if(holder != null && holder instanceof Chest){
			Chest chest = (Chest) holder;
			Block block = chest.getBlock();
			if(isChest(block.getLocation())&&isEmpty(block.getLocation())){
					removeChest(block.getLocation());
					chests.remove(block.getLocation());
				
			}
		}else{
			if(inv.getHolder() == e.getPlayer()&&inv.getSize()==36&&inv.getName().contains("Eventchest id=")){
				Inventory in = Bukkit.createInventory(null, 27);
				// For a title such as Eventchest id=3, the text after = is 3, so the contents are
				// saved under id 3.
				String id = inv.getName().split("=")[1];
				// Editor slot i goes to stored slot i-9, so slot 9 becomes 0 and slot 35 becomes
				// 26; the button row is left out.
				for(int i = 9; i < inv.getSize(); i++){
					in.setItem(i-9, inv.getContents()[i]);
				}
				DataManager.saveInventory(in, Integer.parseInt(id));
				return;
			}
		}
	}
	
	
	@EventHandler
	public void onClick(InventoryClickEvent e){
		if(!(e.getWhoClicked() instanceof Player)){
			return;
		}
		Player p = (Player)e.getWhoClicked();
		Inventory inv = e.getInventory();
		if(inv.getHolder() == p && ((inv.getSize()==36&&inv.getName().contains("Eventchest id="))||inv.getName().equals("Event"))){
			if(e.getInventory() != p.getInventory()){
				e.setCancelled(true);
			}
			if(inv.getSize()==36&&inv.getName().contains("Eventchest id=")){
				if(e.getSlot() >= 9){
					e.setCancelled(false);
				}
			}
			ItemStack item = e.getCurrentItem();
			if(item == null){
				return;
			}
			if(item.getType() == Material.COMPASS && "Chest location".equals(item.getItemMeta().getDisplayName())){
				Location loc = getLocationFromLore(item);
				if(loc != null){
					p.teleport(loc);
				}
			}
			if(item.getType() == Material.REDSTONE || item.getType() == Material.WOOL){
				// Remove asks for confirmation by putting Yes and No wool in slots 7 and 8. Yes
				// closes the menu, then deletes the id. No puts back the pane and the Remove
				// button.
				if("§lRemove chest".equals(item.getItemMeta().getDisplayName())){
					Item yes = new Item(Material.WOOL, 1);
					Item no = new Item(Material.WOOL, 1);
					yes.setColor(5);
					no.setColor(14);
					yes.setName("§aYes");
					no.setName("§cNo");
					inv.setItem(7, yes.getItem());
					inv.setItem(8, no.getItem());
				}else if("§aYes".equals(item.getItemMeta().getDisplayName())){
					String id = inv.getName().split("=")[1];
					p.closeInventory();
					data.set("chests."+id, null);
					save();
					DataManager.resetChests();
					p.sendMessage(name+"You removed the eventchest");
				}else if("§cNo".equals(item.getItemMeta().getDisplayName())){
					Item black = new Item(Material.STAINED_GLASS_PANE, 1);
					black.setColor(15);
					black.setName(" ");
					Item remove = new Item(Material.REDSTONE, 1);
					remove.setName("§lRemove chest");
					inv.setItem(7, black.getItem());
					inv.setItem(8, remove.getItem());
				}
			}
			if(item.getItemMeta() != null && item.getItemMeta().getDisplayName() != null){
				if(item.getItemMeta().getDisplayName().equals("§c§lBack")){
					openMenu(p);
				}
			}
			if(item.getItemMeta() != null && item.getItemMeta().getDisplayName() != null){
				// Each list icon is named Eventchest id=<n>, so clicking one opens the editor for
				// n.
				if(inv.getName().equals("Event") && item.getType() == Material.CHEST && item.getItemMeta().getDisplayName().contains("Eventchest id=")){
					String id = item.getItemMeta().getDisplayName().split("=")[1];
					openChest(p, id);
				}
			}
		}
	}
	public Location getLocationFromLore(ItemStack item){
		int x = Integer.parseInt(item.getItemMeta().getLore().get(2).split(":")[1].replace(" ", ""));
		int y = Integer.parseInt(item.getItemMeta().getLore().get(3).split(":")[1].replace(" ", ""));
		int z = Integer.parseInt(item.getItemMeta().getLore().get(4).split(":")[1].replace(" ", ""));
		World w = Bukkit.getWorld(item.getItemMeta().getLore().get(5).split(":")[1].replace(" ", ""));
		return new Location(w , x, y, z);
	}
	
	/**
	 * Rounds down to a whole row and adds one: 5 gives 9, 9 gives 18, 17 gives 18.
	 */
	public int getSize(int max){
		int i = max/9;
		return (i*9)+9;
	}
	
	/**
	 * Chest icons for ids 1 to max-1 fill slots 0 to max-2 through addItem, and black panes fill
	 * every slot from max-1 to the end.
	 */
	public void openMenu(Player p){
		int max = 1;
		while(data.contains("chests."+max)){
			max++;
		}
		Inventory inv = Bukkit.createInventory(p, getSize(max), "Event");
		p.openInventory(inv);
		Item black = new Item(Material.STAINED_GLASS_PANE, 1);
		black.setColor(15);
		black.setName(" ");
		for(int i = 1; i < max; i++){
			Item chest = new Item(Material.CHEST, 1);
			chest.setName("Eventchest id="+i);
			inv.addItem(chest.getItem());
		}
		for(int i = max-1; i < inv.getSize(); i++){
			inv.setItem(i, black.getItem());
		}
	}
	
	/**
	 * Row 0 holds Back, the location compass and Remove, with panes between them; the id must
	 * exist in data.yml, because the compass lore is built from its location.
	 */
	public void openChest(Player p, String id){
		Inventory inv = Bukkit.createInventory(p, 36, "Eventchest id="+id);
		p.openInventory(inv);
		Item black = new Item(Material.STAINED_GLASS_PANE, 1);
		black.setColor(15);
		black.setName(" ");
		Location loc = getChest(id);
		Item back = new Item(Material.WOOL, 1);
		back.setColor(14);
		back.setName("§c§lBack");
		Item remove = new Item(Material.REDSTONE, 1);
		remove.setName("§lRemove chest");
		Item sign = new Item(Material.COMPASS, 1);
		sign.setName("Chest location");
		sign.setLore("§7Click to teleport", " ");
		sign.addLore("§3X§e: "+loc.getBlockX());
		sign.addLore("§3Y§e: "+loc.getBlockY());
		sign.addLore("§3Z§e: "+loc.getBlockZ());
		sign.addLore("§3World§e: "+loc.getWorld().getName());
		inv.setItem(0, back.getItem());
		inv.setItem(1, black.getItem());
		inv.setItem(2, black.getItem());
		inv.setItem(3, black.getItem());
		inv.setItem(4, sign.getItem());
		inv.setItem(5, black.getItem());
		inv.setItem(6, black.getItem());
		inv.setItem(7, black.getItem());
		inv.setItem(8, remove.getItem());
		ItemStack[] content = DataManager.loadInventory(Integer.parseInt(id));
		// Copies the stored contents one row down; this fits the 36 slots only when at most 27
		// items are stored, which is the size onClose saves.
		for(int i = 9; i < content.length+9; i++){
			inv.setItem(i, content[i-9]);
		}
	}
	
}
