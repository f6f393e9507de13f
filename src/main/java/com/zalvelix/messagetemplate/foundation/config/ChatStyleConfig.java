/*
 * Defines the chatStyle section of the config spec: the time pattern, message template and
 * language strings plus one boolean per hover line under chatStyle.hoverInfo. Config reads these
 * values through the public fields after the spec is built, and the map keys equal both the config
 * paths and the hover keys the formatter looks up.
 */
package com.zalvelix.messagetemplate.foundation.config;

import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ChatStyleConfig {
    public final ModConfigSpec.ConfigValue<String> timePattern;
    public final ModConfigSpec.ConfigValue<String> messageFormat;
    public final ModConfigSpec.ConfigValue<String> language;
    public final Map<String, ModConfigSpec.BooleanValue> hoverInfo;

    public ChatStyleConfig(ModConfigSpec.Builder builder) {
        // Each push opens a nested section; the two pops at the end close hoverInfo and then
        // chatStyle, and they must match the pushes or later definitions on the shared builder
        // land in the wrong section.
        builder.push("chatStyle");
        this.timePattern = builder
            .comment("Java time pattern used for {time}. Example: HH:mm")
            .define("timePattern", "HH:mm");
        this.messageFormat = builder
            .comment("Message template. Placeholders: {time}, {user}/{player}, {message}.")
            .define("messageFormat", "[§i{time}] <{user}> : §f{message}");
        this.language = builder
            .comment("Language file used by server-side hover text. Example: en_us, zh_cn.")
            .define("language", "en_us");
        builder.comment("Hover info switches.")
            .push("hoverInfo");
        this.hoverInfo = defineHoverInfo(builder);
        builder.pop();
        builder.pop();
    }

    /**
     * A LinkedHashMap keeps definition order, though display order comes from the formatter's own
     * key list; a key added here shows up only if it is also in that list and handled by its value
     * switch. Defaults are on except pos, biome, world_time, exp, saturation, air and effects.
     */
    private static Map<String, ModConfigSpec.BooleanValue> defineHoverInfo(ModConfigSpec.Builder builder) {
        Map<String, ModConfigSpec.BooleanValue> map = new LinkedHashMap<>();
        map.put("title", builder.comment("Title line.").define("title", true));
        map.put("name", builder.comment("Player name.").define("name", true));
        map.put("uuid", builder.comment("Player UUID.").define("uuid", true));
        map.put("dimension", builder.comment("Dimension name.").define("dimension", true));
        map.put("ping", builder.comment("Ping/latency.").define("ping", true));
        map.put("gamemode", builder.comment("Game mode.").define("gamemode", true));
        map.put("pos", builder.comment("Block position.").define("pos", false));
        map.put("biome", builder.comment("Biome id.").define("biome", false));
        map.put("world_time", builder.comment("World time.").define("world_time", false));
        map.put("playtime", builder.comment("Play time.").define("playtime", true));
        map.put("deaths", builder.comment("Death count.").define("deaths", true));
        map.put("since_death", builder.comment("Time since last death.").define("since_death", true));
        map.put("mob_kills", builder.comment("Mob kills.").define("mob_kills", true));
        map.put("player_kills", builder.comment("Player kills.").define("player_kills", true));
        map.put("level", builder.comment("Experience level.").define("level", true));
        map.put("exp", builder.comment("Experience progress.").define("exp", false));
        map.put("health", builder.comment("Health.").define("health", true));
        map.put("armor", builder.comment("Armor.").define("armor", true));
        map.put("food", builder.comment("Food level.").define("food", true));
        map.put("saturation", builder.comment("Food saturation.").define("saturation", false));
        map.put("air", builder.comment("Air supply.").define("air", false));
        map.put("effects", builder.comment("Active effects.").define("effects", false));
        return map;
    }
}
