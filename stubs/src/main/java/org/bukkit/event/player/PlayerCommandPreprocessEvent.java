// Stand-in for Bukkit's org.bukkit.event.player.PlayerCommandPreprocessEvent: a typed "/command" before dispatch.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerCommandPreprocessEvent extends PlayerEvent implements Cancellable {
    private String message;
    private boolean cancelled;

    public PlayerCommandPreprocessEvent(Player player, String message) {
        super(player);
        this.message = message;
    }

    public String getMessage() { return message; }
    /**
     * Accepts null or empty text, where Bukkit's setMessage throws IllegalArgumentException.
     */
    public void setMessage(String message) { this.message = message; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
