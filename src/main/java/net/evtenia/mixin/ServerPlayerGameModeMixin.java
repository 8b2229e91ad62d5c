/*
 * Applies a mixin to ServerPlayerGameMode that declares no members, so it changes none of its
 * behavior.
 */
package net.evtenia.mixin;

import net.minecraft.server.level.ServerPlayerGameMode;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ServerPlayerGameMode.class)
public abstract class ServerPlayerGameModeMixin {
}
