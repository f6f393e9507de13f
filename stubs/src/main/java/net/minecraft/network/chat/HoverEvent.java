// Stand-in for Minecraft's HoverEvent: an action and its value.
package net.minecraft.network.chat;

public class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    public Action<?> getAction() {
        return action;
    }

    /**
     * The value, or null when this event is of another action.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Action<T> wanted) {
        return action == wanted ? (T) value : null;
    }

    @Override
    public String toString() {
        return "HoverEvent{" + action.name() + "=" + value + "}";
    }

    /**
     * SHOW_ITEM's value here is the item id.
     */
    public record Action<T>(String name) {
        public static final Action<Component> SHOW_TEXT = new Action<>("show_text");
        public static final Action<String> SHOW_ITEM = new Action<>("show_item");
    }
}
