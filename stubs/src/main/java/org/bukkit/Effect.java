// Stand-in for Bukkit's org.bukkit.Effect (no Bukkit jar is served here).
package org.bukkit;

public enum Effect {
    SMOKE, MOBSPAWNER_FLAMES
}
