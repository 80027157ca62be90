// Stand-in for Bukkit's org.bukkit.block.Chest: the chest block's state, holder of its 27-slot inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Chest extends BlockState implements InventoryHolder {
    private final Inventory inventory;

    Chest(Block block) {
        super(block);
        inventory = new Inventory(this, 27, "container.chest");
    }

    public Inventory getBlockInventory() {
        return inventory;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
