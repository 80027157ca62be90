// Stand-in for Bukkit's org.bukkit.block.Block: one object per place of a World, holding its type and contents.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private byte data;
    String[] lines;
    Chest chest;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public Material getType() { return type; }
    public int getTypeId() { return type.getId(); }
    public byte getData() { return data; }
    public void setData(byte data) { this.data = data; }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    /** A new type drops the old contents (sign lines, chest inventory); the same type keeps them. */
    public void setType(Material type) {
        data = 0;
        if (type == this.type) return;
        this.type = type;
        lines = isSign(type) ? new String[] {"", "", "", ""} : null;
        chest = type == Material.CHEST || type == Material.TRAPPED_CHEST ? new Chest(this) : null;
    }

    /**
     * A chest gives the same live Chest object on every call, unlike Bukkit, which makes a new
     * snapshot each time.
     */
    public BlockState getState() {
        if (chest != null) return chest;
        if (lines != null) return new Sign(this);
        return new BlockState(this);
    }

    /** What breaking the block drops: some blocks drop another item, chests their contents too. */
    public Collection<ItemStack> getDrops() {
        List<ItemStack> drops = new ArrayList<>();
        switch (type) {
            case AIR, WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA, BEDROCK, GLASS, STAINED_GLASS_PANE, ICE -> { }
            case STONE -> drops.add(new ItemStack(Material.COBBLESTONE, 1));
            case GRASS -> drops.add(new ItemStack(Material.DIRT, 1));
            case COAL_ORE -> drops.add(new ItemStack(Material.COAL, 1));
            case DIAMOND_ORE -> drops.add(new ItemStack(Material.DIAMOND, 1));
            case EMERALD_ORE -> drops.add(new ItemStack(Material.EMERALD, 1));
            case QUARTZ_ORE -> drops.add(new ItemStack(Material.QUARTZ, 1));
            case REDSTONE_ORE, GLOWING_REDSTONE_ORE -> drops.add(new ItemStack(Material.REDSTONE, 4));
            case LAPIS_ORE -> drops.add(new ItemStack(Material.INK_SACK, 4, (short) 4));
            case SIGN_POST, WALL_SIGN -> drops.add(new ItemStack(Material.SIGN, 1));
            default -> drops.add(new ItemStack(type, 1, data));
        }
        if (chest != null) {
            for (ItemStack item : chest.getBlockInventory().getContents()) {
                if (item != null) drops.add(item);
            }
        }
        return drops;
    }

    public boolean breakNaturally() {
        if (type == Material.AIR) return false;
        for (ItemStack item : getDrops()) world.dropItemNaturally(getLocation(), item);
        setType(Material.AIR);
        return true;
    }

    static boolean isSign(Material m) {
        return m == Material.SIGN_POST || m == Material.WALL_SIGN;
    }

    @Override
    public String toString() {
        return "Block{" + world.getName() + " " + x + " " + y + " " + z + " " + type + "}";
    }
}
