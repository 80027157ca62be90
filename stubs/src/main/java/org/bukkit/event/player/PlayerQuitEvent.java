// Stand-in for Bukkit's org.bukkit.event.player.PlayerQuitEvent (no Bukkit jar is served here).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
    public PlayerQuitEvent(Player player) {
        super(player);
    }
}
