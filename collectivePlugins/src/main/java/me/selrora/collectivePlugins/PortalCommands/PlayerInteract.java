/*
 * Records a per-player selection of two corner blocks. It does this when a player who has
 * wandUsePermissions and holds the configured wand item clicks a block: a left click sets the
 * first corner and a right click sets the second. Both maps are public, and the create subcommand
 * of the portal command reads them and clears them.
 */
package me.selrora.collectivePlugins.PortalCommands;

import java.util.HashMap;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerInteract implements Listener {
	
	/**
	 * Keyed by Player object; entries stay until a portal is created from them.
	 */
	public HashMap<Player,Location> point1 = new HashMap<Player,Location>();
	public HashMap<Player,Location> point2 = new HashMap<Player,Location>();
	Main plugin = Main.instance;
	
	public PlayerInteract() {
		Bukkit.getPluginManager().registerEvents(this,plugin);
	}
	
	@EventHandler
	public boolean onPlayerInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		
		if(!p.hasPermission(PortalCommands.wandUsePermissions))return false;
	
		int wandID = PortalCommands.base.getWandID();
		ItemStack itemInHand = p.getItemInHand();
		
		// Compares the numeric item type id with the wand-id from config.yml.
		if(itemInHand.getTypeId() != wandID)return false;		
		
		Action a = e.getAction();
		if(a == Action.LEFT_CLICK_BLOCK) {
			Block b = e.getClickedBlock();
			Location loc = b.getLocation();
			point1.put(p, loc);
			p.sendMessage(PortalCommands.name + "First point get!");
		}
		else if(a == Action.RIGHT_CLICK_BLOCK) {
			Block b = e.getClickedBlock();
			Location loc = b.getLocation();
			point2.put(p, loc);
			p.sendMessage(PortalCommands.name + "Second point get!");
		}
		
		// Reached for any wand action, including clicks in the air, which store no point;
		// cancelling stops the click from acting on the block in the usual way.
		e.setCancelled(true);
		
		return true;
	}
}
