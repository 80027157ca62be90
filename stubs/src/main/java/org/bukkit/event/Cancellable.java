// Stand-in for Bukkit's org.bukkit.event.Cancellable (no Bukkit jar is served here).
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
