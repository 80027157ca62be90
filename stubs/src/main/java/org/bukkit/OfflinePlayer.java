// Stand-in for Bukkit's org.bukkit.OfflinePlayer (no Bukkit jar is served here).
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();

    boolean isOnline();

    boolean hasPlayedBefore();

    /** The online player, or null while offline. */
    Player getPlayer();

    boolean isOp();
}
