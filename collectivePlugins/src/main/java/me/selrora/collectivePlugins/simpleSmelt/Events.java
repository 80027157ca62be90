package me.selrora.collectivePlugins.simpleSmelt;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Broken iron and gold ore drop the ingot in place of the ore; in creative mode nothing drops.
 * Runs last and skips breaks that another module cancelled.
 */
public class Events implements Listener {

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		if (e.getPlayer().getGameMode() == GameMode.CREATIVE) {
			return;
		}
		Material ingot;
		if (b.getType() == Material.IRON_ORE) {
			ingot = Material.IRON_INGOT;
		} else if (b.getType() == Material.GOLD_ORE) {
			ingot = Material.GOLD_INGOT;
		} else {
			return;
		}
		e.setCancelled(true);
		b.setType(Material.AIR);
		b.getWorld().dropItemNaturally(b.getLocation(), new ItemStack(ingot, 1));
	}
}
