// Stand-in for Minecraft's Level: a dimension with its day time and one biome.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create("minecraft:overworld");
    public static final ResourceKey<Level> NETHER = ResourceKey.create("minecraft:the_nether");
    public static final ResourceKey<Level> END = ResourceKey.create("minecraft:the_end");

    private final ResourceKey<Level> dimension;
    private final Holder<Biome> biome;
    private long dayTime;

    public Level(ResourceKey<Level> dimension, Holder<Biome> biome) {
        this.dimension = dimension;
        this.biome = biome;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /**
     * Ignores pos and returns the one biome; Minecraft's Level looks up the biome at that
     * position.
     */
    public Holder<Biome> getBiome(BlockPos pos) {
        return biome;
    }
}
