// Stand-in for Minecraft's Attributes: those a player's health and armour are read from.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute ARMOR = new Attribute("minecraft:armor", 0.0);
    public static final Attribute ARMOR_TOUGHNESS = new Attribute("minecraft:armor_toughness", 0.0);
    public static final Attribute MAX_HEALTH = new Attribute("minecraft:max_health", 20.0);

    private Attributes() {
    }
}
