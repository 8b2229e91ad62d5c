// Stand-in for Minecraft's BowItem: releasing a drawn bow takes one arrow from the inventory and fires it.
package net.minecraft.world.item;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class BowItem extends Item {
    /** Returns whether an arrow was fired. */
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return false;
        ItemStack ammo = player.getProjectile(stack);
        if (ammo.isEmpty()) return false;
        ammo.shrink(1);
        return level.addFreshEntity(new Projectile(level, player, DamageTypes.ARROW));
    }
}
