// Stand-in for Minecraft's MutableComponent: a literal text, its style and its siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /**
     * Replaces the whole style in this stub, unlike Minecraft, whose withStyle(Style) merges the
     * given style over the current one.
     */
    public MutableComponent withStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> operator) {
        return withStyle(operator.apply(style));
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(text);
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }

    /**
     * A shallow copy: the siblings themselves are shared.
     */
    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text).withStyle(style);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String toString() {
        return "'" + text + "'" + (style.equals(Style.EMPTY) ? "" : style) + (siblings.isEmpty() ? "" : siblings);
    }
}
