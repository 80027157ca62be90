// Stand-in for Bukkit's org.bukkit.inventory.PlayerInventory: 36 slots (hand = slot 0) plus 4 armour slots.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public class PlayerInventory extends Inventory {
    /** boots, leggings, chestplate, helmet: also reachable as slots 36..39. */
    private final ItemStack[] armor = new ItemStack[4];

    public PlayerInventory(HumanEntity holder) {
        super(holder, 36, "container.inventory");
    }

    @Override
    public HumanEntity getHolder() {
        return (HumanEntity) super.getHolder();
    }

    @Override
    public ItemStack getItem(int index) {
        return index >= 36 ? armor[index - 36] : super.getItem(index);
    }

    @Override
    public void setItem(int index, ItemStack item) {
        if (index < 36) {
            super.setItem(index, item);
        } else {
            armor[index - 36] = item == null || item.getType() == Material.AIR ? null : item.clone();
        }
    }

    public void setHelmet(ItemStack item) { setItem(39, item); }
    public void setChestplate(ItemStack item) { setItem(38, item); }
    public void setLeggings(ItemStack item) { setItem(37, item); }
    public void setBoots(ItemStack item) { setItem(36, item); }

    public ItemStack[] getArmorContents() {
        ItemStack[] copy = new ItemStack[4];
        for (int i = 0; i < 4; i++) copy[i] = armor[i] == null ? null : armor[i].clone();
        return copy;
    }

    public void setArmorContents(ItemStack[] items) {
        if (items.length > 4) throw new IllegalArgumentException("Invalid armor size; expected 4 or less");
        for (int i = 0; i < 4; i++) setItem(36 + i, i < items.length ? items[i] : null);
    }

    /** Never null: an AIR stack for an empty hand. */
    public ItemStack getItemInHand() {
        ItemStack item = getItem(0);
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }

    public void setItemInHand(ItemStack item) {
        setItem(0, item);
    }
}
