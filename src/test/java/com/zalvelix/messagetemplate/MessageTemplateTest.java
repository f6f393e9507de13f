/*
 * Checks the mod's wiring. Constructing it in ExampleServer registers Config.SPEC under the common
 * config file name. The packaged neoforge.mods.toml names the mod id and the mixin config. A
 * ServerStartingEvent makes the getters pick up the current spec values.
 */
package com.zalvelix.messagetemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.InputStream;
import java.util.List;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import org.junit.jupiter.api.Test;

class MessageTemplateTest {
    @Test
    void loadingTheModRegistersItsCommonConfig() {
        ModConfig config = ExampleServer.CONTAINER.getConfigs().get(0);
        assertSame(Config.SPEC, config.spec());
        assertEquals("messagetemplate-common.toml", config.getFileName());
    }

    @Test
    void modsTomlNamesTheModAndItsMixinConfig() throws Exception {
        try (InputStream stream = getClass().getClassLoader().getResourceAsStream("META-INF/neoforge.mods.toml")) {
            UnmodifiableConfig toml = new TomlParser().parse(stream);
            // Only the first entries of the mods and mixins arrays are checked.
            assertEquals(MessageTemplate.MODID, toml.<List<UnmodifiableConfig>>get("mods").get(0).get("modId"));
            assertEquals("messagetemplate.mixins.json", toml.<List<UnmodifiableConfig>>get("mixins").get(0).get("config"));
        }
    }

    @Test
    void serverStartingRereadsTheConfig() {
        // The value is set on the spec without any config event; only the ServerStartingEvent post
        // makes Config.getMessageFormat return it.
        Config.CHAT.messageFormat.set("{message}!");
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        assertEquals("{message}!", Config.getMessageFormat());
    }
}
