// Stand-in for Bukkit's org.bukkit.World: blocks in a map (everything else AIR), time, storm, thunder.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    private record Key(int x, int y, int z) {}

    private final String name;
    private final UUID uid;
    private final Map<Key, Block> blocks = new HashMap<>();
    private long time;
    private boolean storm, thunder;

    public World(String name) {
        this.name = name;
        this.uid = UUID.nameUUIDFromBytes(("World:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() { return name; }
    public UUID getUID() { return uid; }
    public long getTime() { return time; }
    public boolean hasStorm() { return storm; }
    public void setStorm(boolean storm) { this.storm = storm; }
    public boolean isThundering() { return thunder; }
    public void setThundering(boolean thunder) { this.thunder = thunder; }

    /** Time of day, kept in 0..23999; the stand-in's clock does not run by itself. */
    public void setTime(long time) {
        this.time = Math.floorMod(time, 24000L);
    }

    public Location getSpawnLocation() {
        // The spawn is a fixed place here, unlike Bukkit, which returns the world's own spawn
        // point.
        return new Location(this, 0.5, 64, 0.5);
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(new Key(x, y, z), k -> new Block(this, x, y, z));
    }

    public Block getBlockAt(Location loc) {
        return getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
    }

    /**
     * Spawns no item entity and returns nothing, unlike Bukkit, which returns the dropped Item;
     * here it only prints one line.
     */
    public void dropItemNaturally(Location loc, ItemStack item) {
        if (item == null || item.getType() == Material.AIR) return;
        Bukkit.getServer().print("[world] drop " + Server.describe(item) + " at " + at(loc));
    }

    /**
     * The data argument is ignored here.
     */
    public void playEffect(Location loc, Effect effect, int data) {
        Bukkit.getServer().print("[world] effect " + effect + " at " + at(loc));
    }

    static String at(Location loc) {
        return loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ();
    }
}
