// Stand-in for Minecraft's Level: the blocks and entities of a world, and its random source.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    public final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Random random;

    protected Level(long seed) {
        this.random = new Random(seed);
    }

    public abstract boolean isClientSide();

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public Random getRandom() {
        return random;
    }

    public BlockState getBlockState(BlockPos pos) {
        // Positions never set give null here, unlike Minecraft, where an empty position holds air.
        return blocks.get(pos);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        if (state == null) blocks.remove(pos);
        else blocks.put(pos, state);
    }
}
