// Stand-in for Minecraft's Component: a styled text node with child components.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    Style getStyle();

    List<Component> getSiblings();

    /**
     * The plain text of the whole tree, this node's text first.
     */
    String getString();

    MutableComponent copy();

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }
}
