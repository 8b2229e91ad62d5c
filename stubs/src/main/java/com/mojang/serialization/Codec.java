// Stand-in for DataFixerUpper's Codec: turns a value into save data and back.
package com.mojang.serialization;

import net.minecraft.nbt.CompoundTag;

public interface Codec<A> {
    CompoundTag encode(A value);

    A decode(CompoundTag tag);
}
