// Stand-in for Bukkit's org.bukkit.entity.Entity (no Bukkit jar is served here).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public abstract class Entity {
    protected Location location;

    protected Entity(Location location) {
        this.location = location;
    }

    public abstract UUID getUniqueId();

    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    /**
     * These two setters are empty in this stub; Bukkit stores both values.
     */
    public void setFallDistance(float distance) { }
    public void setFireTicks(int ticks) { }

    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }
}
