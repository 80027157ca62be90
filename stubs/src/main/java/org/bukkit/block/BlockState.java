// Stand-in for Bukkit's org.bukkit.block.BlockState: a snapshot of a block's type.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class BlockState {
    protected final Block block;
    private final Material type;

    BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
    }

    public Block getBlock() { return block; }
    public Material getType() { return type; }
    public int getTypeId() { return type.getId(); }
    public Location getLocation() { return block.getLocation(); }
    public World getWorld() { return block.getWorld(); }
    public int getX() { return block.getX(); }
    public int getY() { return block.getY(); }
    public int getZ() { return block.getZ(); }

    public boolean update() {
        return update(false);
    }

    /** Writes the snapshot back; fails unless forced when the block has changed type meanwhile. */
    public boolean update(boolean force) {
        if (block.getType() != type) {
            if (!force) return false;
            block.setType(type);
        }
        return true;
    }
}
