// Stand-in for Bukkit's org.bukkit.event.entity.EntityDamageEvent (no Bukkit jar is served here).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
    /**
     * Five causes only; Bukkit's DamageCause also has FIRE, LAVA and more.
     */
    public enum DamageCause { CUSTOM, ENTITY_ATTACK, PROJECTILE, FALL, VOID }

    private final DamageCause cause;
    private double damage;
    private boolean cancelled;

    public EntityDamageEvent(Entity entity, DamageCause cause, double damage) {
        super(entity);
        this.cause = cause;
        this.damage = damage;
    }

    public DamageCause getCause() { return cause; }
    public double getDamage() { return damage; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
