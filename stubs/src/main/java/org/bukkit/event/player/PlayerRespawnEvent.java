// Stand-in for Bukkit's org.bukkit.event.player.PlayerRespawnEvent (no Bukkit jar is served here).
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {
    private Location respawnLocation;

    public PlayerRespawnEvent(Player player, Location respawnLocation) {
        super(player);
        this.respawnLocation = respawnLocation;
    }

    public Location getRespawnLocation() { return respawnLocation; }

    public void setRespawnLocation(Location location) {
        if (location == null || location.getWorld() == null) throw new IllegalArgumentException("Respawn location can not be null");
        respawnLocation = location;
    }
}
