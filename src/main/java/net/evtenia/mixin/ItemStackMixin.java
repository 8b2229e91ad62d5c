/*
 * Applies a mixin to ItemStack that declares no members, so it changes nothing in that class.
 */
package net.evtenia.mixin;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ItemStack.class)
public abstract class ItemStackMixin {
}
