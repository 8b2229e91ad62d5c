/*
 * Stops a bow release on the server when the player's archery level is below the requirement for
 * the ammo that would be fired.
 */
package net.evtenia.mixin;

import net.evtenia.skill.SkillData;
import net.evtenia.skill.SkillHolder;
import net.evtenia.skill.SkillType;
import net.evtenia.skill.ToolRestrictionHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BowItem.class)
public abstract class BowMixin {

    @Inject(method = "releaseUsing",
            at = @At("HEAD"), cancellable = true)
    private void evtenia$checkArrow(ItemStack stack, Level world, LivingEntity entity, int timeCharged,
                                      CallbackInfoReturnable<?> cir) {
        // Client-side calls and non-player shooters proceed unchanged.
        if (world.isClientSide() || !(entity instanceof ServerPlayer sp)) return;
        
        // The ammo chosen for this bow; when it is empty there is no requirement to check.
        ItemStack arrow = sp.getProjectile(stack);
        if (arrow.isEmpty()) return;
        
        SkillData data = ((SkillHolder) sp).evtenia$getSkillData();
        int required = ToolRestrictionHelper.archeryArrowRequired(arrow.getItem());
        
        // A requirement of 0 or less means the arrow is unrestricted.
        if (required > 0 && data.getLevel(SkillType.ARCHERY) < required) {
            // Cancelling at HEAD skips all of releaseUsing, so no arrow is fired or consumed.
            cir.cancel();
        }
    }
}
