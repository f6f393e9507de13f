// Stand-in for Minecraft's StatType: a kind of statistic, counted per value of T.
package net.minecraft.stats;

public record StatType<T>(String name) {
}
