// Stand-in for Minecraft's TextColor: an RGB value.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record TextColor(int value) {
    public static TextColor fromRgb(int rgb) {
        return new TextColor(rgb);
    }

    /**
     * Null for a format code that is not a colour.
     */
    public static TextColor fromLegacyFormat(ChatFormatting formatting) {
        return formatting.getColor() == null ? null : new TextColor(formatting.getColor());
    }

    @Override
    public String toString() {
        return String.format("#%06X", value);
    }
}
