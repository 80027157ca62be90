// Stand-in for Bukkit's org.bukkit.potion.PotionEffect (no Bukkit jar is served here).
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;

    public PotionEffect(PotionEffectType type) {
        this.type = type;
    }

    public PotionEffectType getType() { return type; }
}
