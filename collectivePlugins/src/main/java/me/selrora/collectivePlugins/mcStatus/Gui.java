/*
 * Shows the status of every StatusChecker entry as a row of wool blocks in a nine-slot inventory,
 * opened by right-clicking with the configured item. open fills the slots in enum order, first
 * with placeholders and then with one coloured block per status, and onClick locks the menu by
 * matching its configured title and size.
 */
package me.selrora.collectivePlugins.mcStatus;

import me.selrora.collectivePlugins.Item;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Gui implements Listener{


	public static void open(Player p) {
		Inventory inv = Bukkit.createInventory(p, 9, ChatColor.translateAlternateColorCodes('&', mcStatus.getConfig().getString("gui-title")));
		p.openInventory(inv);

		Item white = new Item(Material.WOOL, 1);
		white.setName(ChatColor.GOLD + "Loading...");

		// Placeholders fill one slot per entry, so the menu shows its layout before the statuses
		// are fetched.
		for(int i= 0; i < StatusChecker.values().length; i++) {
			inv.setItem(i, white.getItem());
			p.updateInventory();
		}

		int i = 0;
		// Slot i follows enum order; a status other than the three tested keeps the default wool
		// colour but still gets its name and description.
		for(final StatusChecker statusChecker: StatusChecker.values()) {
			Item item = new Item(Material.WOOL,1);

			String service = statusChecker.getName();
			StatusChecker.Status status = statusChecker.getStatus(false);
			if(status == StatusChecker.Status.ONLINE) {
				item.setColor(5);
			}
			if(status == StatusChecker.Status.OFFLINE) {
				item.setColor(14);
			}
			if(status == StatusChecker.Status.UNSTABLE) {
				item.setColor(4);
			}
			item.setName(status.getColor() + service);
			item.setLore(status.getColor() + "" + ChatColor.BOLD + status.getDescription());
			inv.setItem(i, item.getItem());
			i++;
			p.updateInventory();

		}
		p.playSound(p.getLocation(), Sound.LEVEL_UP, 20.0F, 20.0F);

	}


	@EventHandler
	public void onClick(InventoryClickEvent e) {
		// Matched by title and size rather than by instance, so any nine-slot inventory with the
		// same title is locked as well.
		if(e.getInventory().getTitle().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', mcStatus.getConfig().getString("gui-title"))) && e.getInventory().getSize()==9 ) {
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();

		if(!p.hasPermission("mcs.gui.item")) {
			return;
		}
		if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			ItemStack i = p.getItemInHand();
			// gui-item is compared as a numeric item type id.
			if(i.getTypeId() == mcStatus.getConfig().getInt("gui-item")) {
				open(p);
			}
		}
	}
}
