// Stand-in for Minecraft's Projectile, and for the arrows and tridents that are one: it has an owner and the kind of damage it deals.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
    public final ResourceKey<DamageType> damageType;
    private final Entity owner;

    public Projectile(Level level, Entity owner, ResourceKey<DamageType> damageType) {
        super(level, UUID.randomUUID());
        this.owner = owner;
        this.damageType = damageType;
    }

    public Entity getOwner() {
        return owner;
    }
}
