// Stand-in for Bukkit's org.bukkit.event.player.PlayerTeleportEvent (no Bukkit jar is served here).
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** As in Bukkit it has handlers of its own: PlayerMoveEvent handlers do not receive it. */
public class PlayerTeleportEvent extends PlayerMoveEvent {
    public enum TeleportCause { PLUGIN, COMMAND, UNKNOWN }

    private final TeleportCause cause;

    public PlayerTeleportEvent(Player player, Location to, TeleportCause cause) {
        super(player, to);
        this.cause = cause;
    }

    public TeleportCause getCause() {
        return cause;
    }
}
