/*
 * Tests the mixin that keeps player chat out of the server log. It calls the mixin's HEAD handler
 * through ExampleServer.logChatMessage, as Mixin would, and checks that the mixin JSON registers
 * that class under the package it names.
 */
package com.zalvelix.messagetemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvelix.messagetemplate.mixin.MinecraftServerMixin;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;

import org.junit.jupiter.api.Test;

class MinecraftServerMixinTest {
    private static ChatType.Bound bound(ResourceKey<ChatType> type) {
        return new ChatType.Bound(new Holder<>(type, new ChatType()), Component.literal("Alex"));
    }

    @Test
    void onlyPlainChatIsKeptOutOfTheLog() throws ReflectiveOperationException {
        Component line = Component.literal("<Alex> hi");
        // Only a bound CHAT type is cancelled; the say command type and a null bound reach the
        // logger, so the handler must not throw on a missing bound.
        assertFalse(ExampleServer.logChatMessage(line, bound(ChatType.CHAT)));
        assertTrue(ExampleServer.logChatMessage(line, bound(ChatType.SAY_COMMAND)));
        assertTrue(ExampleServer.logChatMessage(line, null));
    }

    @Test
    void theMixinConfigListsTheMixin() throws Exception {
        try (Reader reader = new InputStreamReader(getClass().getClassLoader().getResourceAsStream("messagetemplate.mixins.json"), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            // The list must hold exactly this one mixin name, compared as JSON text.
            assertEquals("[\"MinecraftServerMixin\"]", json.get("mixins").toString());
            // The JSON's package plus the class name must load the very class the tests call.
            assertEquals(MinecraftServerMixin.class, Class.forName(json.get("package").getAsString() + ".MinecraftServerMixin"));
        }
    }
}
