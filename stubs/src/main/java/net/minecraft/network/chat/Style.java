// Stand-in for Minecraft's Style: a colour, the format flags and a hover event.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;
import java.util.StringJoiner;

import net.minecraft.ChatFormatting;

public record Style(TextColor color, Set<ChatFormatting> formats, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, Set.of(), null);

    public TextColor getColor() {
        return color;
    }

    public HoverEvent getHoverEvent() {
        return hoverEvent;
    }

    public Style withColor(TextColor color) {
        return new Style(color, formats, hoverEvent);
    }

    public Style withHoverEvent(HoverEvent hoverEvent) {
        return new Style(color, formats, hoverEvent);
    }

    /**
     * A colour code sets the colour and clears the formats, a format code adds its flag, and
     * RESET gives EMPTY.
     */
    public Style applyLegacyFormat(ChatFormatting formatting) {
        if (formatting == ChatFormatting.RESET) {
            return EMPTY;
        }
        if (formatting.getColor() != null) {
            return new Style(TextColor.fromLegacyFormat(formatting), Set.of(), hoverEvent);
        }
        Set<ChatFormatting> added = EnumSet.of(formatting);
        added.addAll(formats);
        return new Style(color, Set.copyOf(added), hoverEvent);
    }

    @Override
    public String toString() {
        StringJoiner joiner = new StringJoiner(",", "{", "}");
        if (color != null) {
            joiner.add(color.toString());
        }
        formats.forEach(format -> joiner.add(format.name().toLowerCase(Locale.ROOT)));
        if (hoverEvent != null) {
            joiner.add("hover=" + hoverEvent.getAction().name());
        }
        return joiner.toString();
    }
}
