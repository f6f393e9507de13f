// Stand-in for Minecraft's Attribute: an id and the value an entity has by default.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String id, double defaultValue) {
}
