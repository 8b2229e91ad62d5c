// Stand-in for Minecraft's FishingHook: a hook whose catch is already known; reeling it in spawns the catch.
package net.minecraft.world.entity.projectile;

import java.util.List;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FishingHook extends Projectile {
    private final List<ItemStack> caught;

    public FishingHook(Player owner, Level level, List<ItemStack> caught) {
        super(level, owner, null);
        this.caught = caught;
    }

    public Player getPlayerOwner() {
        return getOwner() instanceof Player player ? player : null;
    }

    /** Spawns each caught stack as an item entity; returns the rod damage. */
    public int retrieve(ItemStack rod) {
        Level level = level();
        for (ItemStack stack : caught) {
            level.addFreshEntity(new ItemEntity(level, getX(), getY(), getZ(), stack));
        }
        return caught.isEmpty() ? 0 : 1;
    }
}
