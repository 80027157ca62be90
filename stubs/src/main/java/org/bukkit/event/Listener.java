// Stand-in for Bukkit's org.bukkit.event.Listener (no Bukkit jar is served here).
package org.bukkit.event;

public interface Listener {
}
