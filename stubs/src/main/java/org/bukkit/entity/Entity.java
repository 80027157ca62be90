// Stand-in for Bukkit's org.bukkit.entity.Entity (no Bukkit jar is served here).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public abstract class Entity {
    protected Location location;
    private float fallDistance;
    private int fireTicks;

    protected Entity(Location location) {
        this.location = location;
    }

    public abstract UUID getUniqueId();

    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public float getFallDistance() { return fallDistance; }
    public void setFallDistance(float distance) { fallDistance = distance; }
    public int getFireTicks() { return fireTicks; }
    public void setFireTicks(int ticks) { fireTicks = ticks; }

    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }
}
