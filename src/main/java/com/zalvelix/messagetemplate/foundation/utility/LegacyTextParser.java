/*
 * Converts text with section-sign formatting codes into a component tree: plain runs are buffered
 * and appended as literals with the style active at that point, and each code updates that style
 * through applyLegacyFormat.
 */
package com.zalvelix.messagetemplate.foundation.utility;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

public final class LegacyTextParser {
    private LegacyTextParser() {
    }

    public static Component parse(String input) {
        if (input == null || input.isEmpty()) {
            return Component.empty();
        }
        MutableComponent output = Component.empty();
        Style style = Style.EMPTY;
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // A code flushes the buffer first so earlier text keeps its old style: 'a§cb' yields
            // 'a' unstyled and 'b' with red applied. Unknown codes are dropped with their sign,
            // and a sign at the very end is kept as text.
            if (c == '\u00a7' && i + 1 < input.length()) {
                if (!buffer.isEmpty()) {
                    output.append(Component.literal(buffer.toString()).withStyle(style));
                    buffer.setLength(0);
                }
                char code = input.charAt(i + 1);
                ChatFormatting formatting = ChatFormatting.getByCode(code);
                if (formatting != null) {
                    style = style.applyLegacyFormat(formatting);
                }
                i++;
                continue;
            }
            buffer.append(c);
        }
        if (!buffer.isEmpty()) {
            output.append(Component.literal(buffer.toString()).withStyle(style));
        }
        return output;
    }
}
