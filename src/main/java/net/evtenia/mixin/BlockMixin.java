/*
 * Applies a mixin to Block that declares no members, so it changes nothing in that class.
 */
package net.evtenia.mixin;

import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Block.class)
public abstract class BlockMixin {
}
