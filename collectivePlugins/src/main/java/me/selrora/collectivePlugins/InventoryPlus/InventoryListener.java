/*
 * Guards the extra-storage menu: clicks on rows the player hasn't bought are cancelled, and
 * clicking the emerald in them buys a row, clears it and moves the emerald one row down. Closing
 * the menu writes its contents back to storage through InventoryManager.
 */
package me.selrora.collectivePlugins.InventoryPlus;

import me.selrora.collectivePlugins.Item;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryListener implements Listener {
	@EventHandler(priority = EventPriority.HIGH)
	public void onClick(InventoryClickEvent e){
		if(e.getWhoClicked() instanceof Player){
			Player p = (Player) e.getWhoClicked();
			Inventory inv = e.getInventory();
			// The raw slot check limits handling to the top (Inventory+) view, not the player's
			// own inventory. The holder check tells it from a chest renamed to the same title.
			if(e.getRawSlot() < e.getInventory().getSize() && inv.getName().equals("Inventory+") && inv.getHolder() == p){
				// A row is locked when its number exceeds the bought count, so with 0 rows bought
				// every row counts as locked.
				int r = getRow(e.getSlot());
				if(r > InventoryManager.getRows(p)){
					e.setCancelled(true);
					if(e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.EMERALD){
						if(InventoryManager.buy(p)){
							// After a purchase with rows = 2: max = 17 and min = 9, so slots 9 to
							// 17 are emptied and the emerald moves to slot 26, unless that slot is
							// past the end.
							int rows = InventoryManager.getRows(p);
							int max = rows*9 - 1;
							int min = max - 8;
							for(int i = min;i <= max;i++){
								inv.setItem(i, new ItemStack(Material.AIR));
							}
							if(max+9 < inv.getSize()){
								Item buy = new Item(Material.EMERALD,1);
								buy.setName("§6§lBuy a new row");
								buy.setLore("§aPrice: §b" + InventoryPlus.getConfig().getDouble("price") + " " + InventoryPlus.economy.currencyNamePlural());
								inv.setItem(max+9, buy.getItem());
							}
							p.updateInventory();
						}
					}
				}
			}
		}
	}
	@EventHandler(priority = EventPriority.HIGH)
	public void onClose(InventoryCloseEvent e){
		Player p = (Player) e.getPlayer();
		// Reads the still-open top inventory at close time and saves it only for the player's own
		// Inventory+ view.
		if(p.getOpenInventory().getTopInventory().getName().equals("Inventory+") && p.getOpenInventory().getTopInventory().getHolder() == p){
			InventoryManager.saveInventory(p.getOpenInventory().getTopInventory(), p);
		}
	}
	// 1-based row number of the given slot
	private static int getRow(int slot){
		// Slot 0 or 8 gives 9, which is row 1; slot 9 gives 18, which is row 2.
		int i = slot + (9-slot%9);
		return i / 9;
	}
}
