// Stand-in for Minecraft's ChatType: the keys of two chat types, and a type bound to a sender.
package net.minecraft.network.chat;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

public class ChatType {
    public static final ResourceKey<ChatType> CHAT = ResourceKey.create("minecraft:chat");
    public static final ResourceKey<ChatType> SAY_COMMAND = ResourceKey.create("minecraft:say_command");

    public record Bound(Holder<ChatType> chatType, Component name) {
    }
}
