// Stand-in for Bukkit's org.bukkit.inventory.InventoryHolder (no Bukkit jar is served here).
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
