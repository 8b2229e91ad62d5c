/*
 * Records the item entities a fishing hook spawns while it is being retrieved, then passes them
 * with the owner's SkillData to FishingLootHandler once retrieve returns, and saves the player.
 * The two injections share the per-hook caughtItems list: the wrapper fills it during retrieve and
 * the RETURN handler consumes it and always clears it.
 */
package net.evtenia.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.ArrayList;
import java.util.List;

import net.evtenia.EvteNia;
import net.evtenia.skill.FishingLootHandler;
import net.evtenia.skill.SkillData;
import net.evtenia.skill.SkillHolder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FishingHook.class)
public abstract class FishingHookMixin {

    /**
     * Per-hook list that holds items only between the start and the return of a single retrieve
     * call.
     */
    @Unique private final List<ItemEntity> evtenia$caughtItems = new ArrayList<>();

    /**
     * May be null when the hook has no player owner.
     */
    @Shadow public abstract @Nullable Player getPlayerOwner();

    // Catch the items added to the world when `retrieve` is called
    @WrapOperation(
            method = "retrieve",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/Level;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z"
            )
    )
    private boolean evtenia$captureItem(Level world, Entity entity, Operation<Boolean> original, ItemStack rod) {
        // Other entities pass through without being recorded.
        if (entity instanceof ItemEntity itemEntity) {
            evtenia$caughtItems.add(itemEntity);
        }
        // The spawn still happens as normal; the wrapper only observes it.
        return original.call(world, entity);
    }

    // Process the caught items when the retrieve operation is finished
    @Inject(method = "retrieve", at = @At("RETURN"))
    private void evtenia$processLoot(ItemStack rod, CallbackInfoReturnable<Integer> cir) {
        // The finally block clears the list on every path, including early returns and exceptions,
        // so items never carry over into the next catch.
        try {
            if (evtenia$caughtItems.isEmpty()) return;

            Player owner = this.getPlayerOwner();
            // For a non-server owner the captured items are discarded without being processed.
            if (!(owner instanceof ServerPlayer sp)) return;

            SkillData data = ((SkillHolder) sp).evtenia$getSkillData();

            // Delegate loot analysis to the utility class
            FishingLootHandler.process(evtenia$caughtItems, sp, data);

            // Saves after any catch that produced items, whether or not the handler changed the
            // data.
            EvteNia.syncAndSave(sp);

        } finally {
            evtenia$caughtItems.clear(); // Reset for the next catch
        }
    }
}
