// Stand-in for Bukkit's org.bukkit.inventory.ItemStack: type, amount, durability (data) and meta.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        if (type == null) throw new IllegalArgumentException("Material cannot be null");
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public ItemStack(int typeId, int amount) {
        this(byId(typeId), amount);
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount, stack.durability);
        setItemMeta(stack.meta);
    }

    private static Material byId(int id) {
        Material m = Material.getMaterial(id);
        if (m == null) throw new IllegalArgumentException("Unknown type id " + id);
        return m;
    }

    public Material getType() { return type; }
    public int getTypeId() { return type.getId(); }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public short getDurability() { return durability; }
    public void setDurability(short durability) { this.durability = durability; }
    public int getMaxStackSize() { return type.getMaxStackSize(); }

    /** A copy of the meta (an empty one when none is set); null for AIR, as Bukkit gives. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean hasItemMeta() {
        return meta != null && (meta.hasDisplayName() || meta.hasLore());
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    /** Same type, data and meta, whatever the amount. */
    public boolean isSimilar(ItemStack o) {
        return o != null && type == o.type && durability == o.durability
                && Objects.equals(hasItemMeta() ? meta : null, o.hasItemMeta() ? o.meta : null);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack s && isSimilar(s) && amount == s.amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, hasItemMeta() ? meta : null);
    }

    @Override
    public ItemStack clone() {
        return new ItemStack(this);
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (durability != 0 ? ", data " + durability : "")
                + (hasItemMeta() ? ", " + meta.getDisplayName() + " " + meta.getLore() : "") + "}";
    }

    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        map.put("amount", amount);
        if (durability != 0) map.put("damage", (int) durability);
        if (hasItemMeta()) {
            Map<String, Object> m = new LinkedHashMap<>();
            if (meta.hasDisplayName()) m.put("display-name", meta.getDisplayName());
            if (meta.hasLore()) m.put("lore", meta.getLore());
            map.put("meta", m);
        }
        return map;
    }

    public static ItemStack deserialize(Map<String, Object> map) {
        Object t = map.get("type");
        Material type = t instanceof Number n ? Material.getMaterial(n.intValue()) : Material.matchMaterial(String.valueOf(t));
        if (type == null) throw new IllegalArgumentException("Unknown item type " + t);
        int amount = map.get("amount") instanceof Number n ? n.intValue() : 1;
        short damage = map.get("damage") instanceof Number n ? n.shortValue() : 0;
        ItemStack item = new ItemStack(type, amount, damage);
        if (map.get("meta") instanceof Map<?, ?> m) {
            ItemMeta meta = new ItemMeta();
            if (m.get("display-name") != null) meta.setDisplayName(String.valueOf(m.get("display-name")));
            if (m.get("lore") instanceof List<?> lore) {
                List<String> lines = new ArrayList<>();
                for (Object line : lore) lines.add(String.valueOf(line));
                meta.setLore(lines);
            }
            item.setItemMeta(meta);
        }
        return item;
    }
}
