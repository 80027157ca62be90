/*
 * Stores portal regions and their commands in PortalCommands/portals.yml, and the wand item id in
 * PortalCommands/config.yml, both under the plugin's data folder. The constructor creates the
 * folder and files as needed, writes a default wand-id of 369 when it is absent, and loads both
 * files into memory; later reads use these in-memory copies. Each portal is a section under
 * "portals" that holds a command string and a two-entry "points" list of "x,y,z" block
 * coordinates. addPortal, changeCommand and removePortal change the in-memory YAML and then save
 * the whole file, printing the stack trace if saving fails.
 */
package me.selrora.collectivePlugins.PortalCommands;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class BaseManager {

	Main plugin = Main.instance;

	private FileConfiguration cfg;

	private YamlConfiguration base;
	private File fbase;

	public BaseManager() {
		// mkdir creates only this last folder, so the data folder itself must already exist.
		if (!new File(plugin.getDataFolder() + "/PortalCommands").exists()) {
			new File(plugin.getDataFolder() + "/PortalCommands").mkdir();
		}
		File config = new File(plugin.getDataFolder() + "/PortalCommands",
				"config.yml");
		this.cfg = YamlConfiguration.loadConfiguration(config);

		if (!this.cfg.contains("wand-id")) {
			this.cfg.set("wand-id", 369);
		}
		// Saved on every construction, so a newly added default reaches disk.
		try {
			cfg.save(config);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		this.fbase = new File(plugin.getDataFolder() + "/PortalCommands", "portals.yml");
		if (!this.fbase.exists()) {
			Bukkit.getConsoleSender().sendMessage(
					PortalCommands.name + "Generating " + fbase.getName()
							+ "...");
			try {
				// On failure the error is reported and loading continues below.
				this.fbase.createNewFile();
			} catch (Exception e) {
				Bukkit.getConsoleSender().sendMessage(
						PortalCommands.name + "Error while generating "
								+ fbase.getName() + "!");
				e.printStackTrace();
			}
		}

		base = YamlConfiguration.loadConfiguration(fbase);
	}
	
	public boolean containsPortalName(String name){
		// True whenever anything is stored at that path, either a portal section or a plain value.
		if(base.getString("portals." + name) != null)return true;
		return false;
	}
	
	/**
	 * Null when the portal or its command entry is missing.
	 */
	public String getPortalCommand(String name){
		return base.getString("portals." + name + ".command");
	}
	
	public void changeCommand(String name,String command){
		base.set("portals." + name + ".command", command);
		try {
			base.save(fbase);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage(PortalCommands.name + "Error while saving " + base.getName() + "!");
			e.printStackTrace();
		}
	}
	
	// Returns the name of the portal whose region contains the location, or null
	public String getPortalName(Location loc){
		String name = null;
		// Block coordinates are used so that the test covers whole blocks, matching the block
		// coordinates saved by addPortal.
		int locationX = loc.getBlockX();
		int locationY = loc.getBlockY();
		int locationZ = loc.getBlockZ();
		
		if(base.contains("portals")){

			Set<String> portals = base.getConfigurationSection("portals").getKeys(false);
			// Every portal is checked and a later match replaces an earlier one, so where regions
			// overlap, the last portal in key order wins.
			for(String portal : portals){
				List<String> points = base.getStringList("portals." + portal + ".points");
				
				// Expects two entries of three comma-separated integers, the format addPortal
				// writes.
				String[] point1 = points.get(0).split(","); 
				String[] point2 = points.get(1).split(",");
				
				int point1X = Integer.parseInt(point1[0]);
				int point1Y = Integer.parseInt(point1[1]);
				int point1Z = Integer.parseInt(point1[2]);
				
				int point2X = Integer.parseInt(point2[0]);
				int point2Y = Integer.parseInt(point2[1]);
				int point2Z = Integer.parseInt(point2[2]);
				
				// Inclusive box test on each axis. For example, corners 0,64,0 and 2,66,2 contain
				// 2,65,1 but not 3,65,1, and the corners may be given in either order.
				if(Math.max(point1X,point2X)   >= locationX  &&  Math.min(point1X,point2X) <= locationX  &&
				   Math.max(point1Y,point2Y)   >= locationY  &&  Math.min(point1Y,point2Y) <= locationY  &&
				   Math.max(point1Z,point2Z)   >= locationZ  &&  Math.min(point1Z,point2Z) <= locationZ){
					name = portal;
				}
			}
			return name;
		}
		else return name;
	}
	
	public int getWandID(){
		// The constructor ensures this key exists, with 369 by default.
		return cfg.getInt("wand-id");
	}
	
	public void addPortal(String name,String command,Location point1,Location point2){
		// Overwrites any portal of the same name, so the callers check containsPortalName first.
		base.set("portals." + name + ".command", command);
		
		ArrayList<String> points = new ArrayList<String>();
		points.add(point1.getBlockX() + "," + point1.getBlockY() + "," + point1.getBlockZ());
		points.add(point2.getBlockX() + "," + point2.getBlockY() + "," + point2.getBlockZ());
		
		base.set("portals." + name + ".points", points);
		
		try {
			base.save(fbase);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage(PortalCommands.name + "Error while saving " + base.getName() + "!");
			e.printStackTrace();
		}
	}
	
	public void removePortal(String name) {
		// Setting the path to null deletes the whole section, command and points together.
		base.set("portals." + name, null);
		
		try {
			base.save(fbase);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage(PortalCommands.name + "Error while saving " + base.getName() + "!");
			e.printStackTrace();
		}
	}
}
