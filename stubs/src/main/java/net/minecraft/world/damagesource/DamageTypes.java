// Stand-in for Minecraft's DamageTypes: the keys of the kinds of damage the game deals here.
package net.minecraft.world.damagesource;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class DamageTypes {
    public static final ResourceKey<DamageType> ARROW = create("arrow");
    public static final ResourceKey<DamageType> TRIDENT = create("trident");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = create("player_attack");

    private static ResourceKey<DamageType> create(String path) {
        return new ResourceKey<>(Identifier.withDefaultNamespace(path));
    }
}
