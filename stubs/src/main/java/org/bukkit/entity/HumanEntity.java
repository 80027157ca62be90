// Stand-in for Bukkit's org.bukkit.entity.HumanEntity: name, inventory and open view.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public abstract class HumanEntity extends LivingEntity implements InventoryHolder {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final InventoryView crafting = new InventoryView(new Inventory(this, 5, "container.crafting"), this);
    private InventoryView open = crafting, closing;

    protected HumanEntity(String name, Location location) {
        super(location);
        this.name = name;
    }

    public String getName() { return name; }

    @Override
    public PlayerInventory getInventory() { return inventory; }

    /** Never null: the player's own crafting view when nothing else is open. */
    public InventoryView getOpenInventory() { return open; }

    public ItemStack getItemInHand() { return inventory.getItemInHand(); }
    public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }

    /** Closes what is open first (InventoryCloseEvent), then shows the inventory. */
    public InventoryView openInventory(Inventory inv) {
        closeInventory();
        open = new InventoryView(inv, this);
        return open;
    }

    /** Fires InventoryCloseEvent while the closing view is still the open one. */
    public void closeInventory() {
        InventoryView view = open;
        if (view == crafting || view == closing) return;
        closing = view;
        try {
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
        } finally {
            closing = null;
        }
        if (open == view) open = crafting;
    }
}
