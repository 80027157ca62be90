// Stand-in for Bukkit's org.bukkit.inventory.InventoryView: a player's open top inventory over their own.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryView {
    private final Inventory top;
    private final HumanEntity player;

    public InventoryView(Inventory top, HumanEntity player) {
        this.top = top;
        this.player = player;
    }

    public Inventory getTopInventory() { return top; }
    public PlayerInventory getBottomInventory() { return player.getInventory(); }
    public HumanEntity getPlayer() { return player; }
    public String getTitle() { return top.getTitle(); }

    /** Raw slots count the top first, then the player's inventory. */
    public int countSlots() {
        return isCrafting() ? 45 : top.getSize() + 36;
    }

    /** The player-inventory slot of a raw slot below the top; raw slots of the top stay as they are. */
    public int convertSlot(int rawSlot) {
        if (rawSlot < top.getSize()) return rawSlot;
        if (isCrafting()) {
            if (rawSlot < 9) return 39 - (rawSlot - 5);
            return rawSlot < 36 ? rawSlot : rawSlot - 36;
        }
        int i = rawSlot - top.getSize();
        return i < 27 ? i + 9 : i - 27;
    }

    /** The player's own crafting view, which stands open whenever nothing else is. */
    public boolean isCrafting() {
        return top.getSize() == 5 && top.getHolder() == player;
    }

    public ItemStack getItem(int rawSlot) {
        return rawSlot < top.getSize() ? top.getItem(rawSlot) : getBottomInventory().getItem(convertSlot(rawSlot));
    }

    public void setItem(int rawSlot, ItemStack item) {
        if (rawSlot < top.getSize()) top.setItem(rawSlot, item);
        else getBottomInventory().setItem(convertSlot(rawSlot), item);
    }
}
