/*
 * Checks how the common config is read. Each case writes a TOML file to a temporary directory and
 * loads it through ExampleServer, which posts Loading or Reloading on the mod bus, then reads
 * Config's getters. Values the file omits take defaults. The getters report what was read on the
 * last config event for this mod.
 */
package com.zalvelix.messagetemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    @TempDir
    Path dir;

    private void load(String toml, boolean reload) throws IOException {
        ExampleServer.loadConfig(Files.writeString(dir.resolve("messagetemplate-common.toml"), toml), reload);
    }

    @Test
    void loadingAndReloadingReadTheTomlFile() throws IOException {
        // hoverInfo keys missing from the file, such as name, stay enabled.
        load("[chatStyle]\ntimePattern = \"yyyy\"\nmessageFormat = \"{user}: {message}\"\n"
            + "[chatStyle.hoverInfo]\ntitle = false\npos = true\n", false);
        assertEquals("yyyy", Config.getTimePattern());
        assertEquals("{user}: {message}", Config.getMessageFormat());
        assertFalse(Config.isHoverEnabled("title"));
        assertTrue(Config.isHoverEnabled("pos"));
        assertTrue(Config.isHoverEnabled("name"));

        // A reload whose file lacks timePattern and hoverInfo resets them to their defaults
        // instead of keeping the earlier values.
        load("[chatStyle]\nmessageFormat = \"{message}\"\n", true);
        assertEquals("{message}", Config.getMessageFormat());
        assertEquals("HH:mm", Config.getTimePattern());
        assertTrue(Config.isHoverEnabled("title"));
    }

    @Test
    void anEventForAnotherModChangesNothing() throws IOException {
        load("[chatStyle]\nmessageFormat = \"{message}\"\n", false);
        // Setting the spec value directly is not seen by the getter, which returns what was read
        // on this mod's last event; the two events for othermod are ignored.
        Config.CHAT.messageFormat.set("{user}");
        ExampleServer.MOD_BUS.post(new ModConfigEvent.Loading(new ModConfig(ModConfig.Type.COMMON, Config.SPEC, "othermod")));
        ExampleServer.MOD_BUS.post(new ModConfigEvent.Reloading(new ModConfig(ModConfig.Type.COMMON, Config.SPEC, "othermod")));
        assertEquals("{message}", Config.getMessageFormat());
    }

    @Test
    void aBlankOrIllegalTimePatternFallsBackToHoursAndMinutes() throws IOException {
        // A pattern the formatter rejects falls back to HH:mm.
        load("[chatStyle]\ntimePattern = \"HH:mm:qq\"\n", false);
        assertEquals("HH:mm", Config.getTimePattern());
        // Loading a valid pattern first shows that the blank case below replaces it with HH:mm
        // instead of keeping the previous value.
        load("[chatStyle]\ntimePattern = \"yyyy\"\n", false);
        load("[chatStyle]\ntimePattern = \" \"\n", false);
        assertEquals("HH:mm", Config.getTimePattern());
    }

    @Test
    void languageIsNormalisedAndPicksItsFile() throws IOException {
        // Surrounding spaces are trimmed and the case is lowered, so this picks the zh_cn language
        // file; a key with no entry comes back as the key itself.
        load("[chatStyle]\nlanguage = \" ZH_CN\"\n", false);
        assertEquals("下界", Config.getLang("messagetemplate.dimension.nether"));
        assertEquals("messagetemplate.no_such_key", Config.getLang("messagetemplate.no_such_key"));

        // A language with no file falls back to the English text.
        load("[chatStyle]\nlanguage = \"xx_yy\"\n", false);
        assertEquals("The Nether", Config.getLang("messagetemplate.dimension.nether"));
    }
}
