// Stand-in for Minecraft's Stats: the custom statistics the hover card reads.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

/**
 * Only five custom stats exist here; Minecraft's Stats defines many more, such as JUMP.
 */
public final class Stats {
    public static final StatType<ResourceLocation> CUSTOM = new StatType<>("minecraft:custom");
    public static final ResourceLocation PLAY_TIME = ResourceLocation.parse("play_time");
    public static final ResourceLocation DEATHS = ResourceLocation.parse("deaths");
    public static final ResourceLocation TIME_SINCE_DEATH = ResourceLocation.parse("time_since_death");
    public static final ResourceLocation MOB_KILLS = ResourceLocation.parse("mob_kills");
    public static final ResourceLocation PLAYER_KILLS = ResourceLocation.parse("player_kills");

    private Stats() {
    }
}
