// Stand-in for Bukkit's org.bukkit.inventory.Inventory: slots holding copies of the stacks put in.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    protected final ItemStack[] slots;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.slots = new ItemStack[size];
    }

    public int getSize() { return slots.length; }
    public String getName() { return title; }
    public String getTitle() { return title; }
    public InventoryHolder getHolder() { return holder; }

    /** The stack in the slot (changes to it change the slot), or null when empty. */
    public ItemStack getItem(int index) {
        return slots[index];
    }

    /** Stores a copy; null or AIR empties the slot. */
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    /** Copies of the stacks, null for empty slots. */
    public ItemStack[] getContents() {
        ItemStack[] copy = new ItemStack[getSize()];
        for (int i = 0; i < copy.length; i++) copy[i] = getItem(i) == null ? null : getItem(i).clone();
        return copy;
    }

    public void setContents(ItemStack[] items) {
        if (items.length > getSize()) {
            throw new IllegalArgumentException("Invalid inventory size; expected " + getSize() + " or less");
        }
        for (int i = 0; i < getSize(); i++) setItem(i, i < items.length ? items[i] : null);
    }

    public void clear() {
        for (int i = 0; i < getSize(); i++) setItem(i, null);
    }

    public int firstEmpty() {
        for (int i = 0; i < getSize(); i++) {
            if (getItem(i) == null) return i;
        }
        return -1;
    }

    /** Fills similar stacks first, then empty slots; returns what did not fit by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < items.length; n++) {
            ItemStack item = items[n];
            if (item == null) throw new IllegalArgumentException("Item cannot be null");
            if (item.getType() == Material.AIR) continue;
            int amount = item.getAmount(), max = item.getMaxStackSize();
            for (int i = 0; i < getSize() && amount > 0; i++) {
                ItemStack s = getItem(i);
                if (s != null && s.isSimilar(item) && s.getAmount() < max) {
                    int add = Math.min(amount, max - s.getAmount());
                    s.setAmount(s.getAmount() + add);
                    amount -= add;
                }
            }
            for (int i = firstEmpty(); i >= 0 && amount > 0; i = firstEmpty()) {
                ItemStack s = item.clone();
                s.setAmount(Math.min(amount, max));
                setItem(i, s);
                amount -= s.getAmount();
            }
            if (amount > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(amount);
                left.put(n, rest);
            }
        }
        return left;
    }
}
