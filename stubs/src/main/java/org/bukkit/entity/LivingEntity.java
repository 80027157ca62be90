// Stand-in for Bukkit's org.bukkit.entity.LivingEntity: health, potion effects, damage.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public abstract class LivingEntity extends Entity {
    protected double health = 20, maxHealth = 20;
    protected final List<PotionEffect> effects = new ArrayList<>();

    protected LivingEntity(Location location) {
        super(location);
    }

    public double getHealth() { return health; }
    public double getMaxHealth() { return maxHealth; }

    /** Between 0 and the maximum, else IllegalArgumentException as in Bukkit. */
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
        }
        // Only stores the value; unlike CraftBukkit, where a health of 0 kills the entity, nothing
        // dies here.
        this.health = health;
    }

    public void setMaxHealth(double max) {
        if (max <= 0) throw new IllegalArgumentException("Must be greater than 0");
        maxHealth = max;
        if (health > max) health = max;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects);
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.removeIf(e -> e.getType() == type);
    }

    /** The player who dealt the last damage, if any. */
    public abstract Player getKiller();

    public void damage(double amount) {
        damage(amount, null);
    }

    public abstract void damage(double amount, Entity source);
}
