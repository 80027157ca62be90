// Stand-in for Bukkit's org.bukkit.potion.PotionEffectType (no Bukkit jar is served here).
package org.bukkit.potion;

public class PotionEffectType {
    private final String name;

    public PotionEffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
