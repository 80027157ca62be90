// Stand-in for Bukkit's org.bukkit.scoreboard.DisplaySlot (no Bukkit jar is served here).
package org.bukkit.scoreboard;

public enum DisplaySlot {
    BELOW_NAME, PLAYER_LIST, SIDEBAR
}
