package com.zalvelix.messagetemplate.compact.itemdisplay;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;

public final class ItemDisplayCompat {
    private ItemDisplayCompat() {
    }

    /**
     * True when the component or any sibling at any depth shows an item on hover. A null component
     * has none.
     */
    public static boolean hasItemHover(Component component) {
        if (component == null) {
            return false;
        }
        HoverEvent hover = component.getStyle().getHoverEvent();
        if (hover != null && hover.getAction() == HoverEvent.Action.SHOW_ITEM) {
            return true;
        }
        return component.getSiblings().stream().anyMatch(ItemDisplayCompat::hasItemHover);
    }
}
