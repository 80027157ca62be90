// Stand-in for Bukkit's org.bukkit.entity.Arrow: a projectile that knows who shot it.
package org.bukkit.entity;

import java.util.UUID;

public class Arrow extends Entity {
    private final UUID uuid = UUID.randomUUID();
    private final LivingEntity shooter;

    public Arrow(LivingEntity shooter) {
        super(shooter.getLocation());
        this.shooter = shooter;
    }

    public LivingEntity getShooter() {
        return shooter;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }
}
