/*
 * Holds the mod's chat settings: builds the NeoForge config spec from ChatStyleConfig and copies
 * its current values into static volatile caches that the formatter reads on every message.
 * updateCaches refreshes those caches; it runs from the loading and reloading events for this mod
 * id and at server start, and until then the getters return the defaults set here. Along the way
 * it validates the time pattern, normalizes the language code and reads the matching language JSON
 * from the classpath, falling back to en_us.
 */
package com.zalvelix.messagetemplate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvelix.messagetemplate.foundation.config.ChatStyleConfig;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    public static final ModConfigSpec SPEC;
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    /**
     * CHAT must be created after BUILDER and before the static block builds SPEC, because static
     * fields and blocks initialize in text order and ChatStyleConfig defines its entries on this
     * builder.
     */
    public static final ChatStyleConfig CHAT = new ChatStyleConfig(BUILDER);
    private static final String DEFAULT_TIME_PATTERN = "HH:mm";
    private static final String DEFAULT_LANGUAGE = "en_us";

    /**
     * updateCaches replaces each cache as a whole value; volatile lets threads handling chat see
     * the latest assignment, and the maps stored here are unmodifiable.
     */
    private static volatile String timePattern = DEFAULT_TIME_PATTERN;
    private static volatile String messageFormat = "";
    private static volatile String language = DEFAULT_LANGUAGE;
    private static volatile Map<String, Boolean> hoverInfo = Map.of();
    private static volatile Map<String, String> langMap = Map.of();

    static {
        SPEC = BUILDER.build();
    }

    public static void onConfigLoading(ModConfigEvent.Loading event) {
        if (MessageTemplate.MODID.equals(event.getConfig().getModId())) {
            updateCaches();
        }
    }

    public static void onConfigReloading(ModConfigEvent.Reloading event) {
        if (MessageTemplate.MODID.equals(event.getConfig().getModId())) {
            updateCaches();
        }
    }

    /**
     * The steps run in order and share one catch: language must be normalized before
     * loadLanguageMap uses it, and if a step throws, fields set before it keep their new values
     * while later ones keep their old ones.
     */
    public static void updateCaches() {
        try {
            timePattern = parseTimePattern(CHAT.timePattern.get());
            messageFormat = CHAT.messageFormat.get();
            language = normalizeLanguage(CHAT.language.get());
            hoverInfo = parseHoverInfo();
            langMap = loadLanguageMap(language);
        } catch (Exception e) {
            MessageTemplate.LOGGER.error("Failed to update config caches", e);
        }
    }

    /**
     * Returns true, so format always computes the time text.
     */
    public static boolean isIncludeTime() {
        return true;
    }

    public static String getTimePattern() {
        return timePattern;
    }

    public static String getMessageFormat() {
        return messageFormat;
    }

    /**
     * Keys missing from the config map count as disabled.
     */
    public static boolean isHoverEnabled(String key) {
        return hoverInfo.getOrDefault(key, false);
    }

    /**
     * Falls back to the key itself, so a missing translation shows e.g. messagetemplate.hover.ping
     * as the label.
     */
    public static String getLang(String key) {
        return langMap.getOrDefault(key, key);
    }

    private static String parseTimePattern(String pattern) {
        if (pattern == null || pattern.isBlank()) {
            return DEFAULT_TIME_PATTERN;
        }
        // Building a SimpleDateFormat only validates the pattern, which throws
        // IllegalArgumentException for letters it does not recognize; the pattern string, not the
        // formatter, is cached.
        try {
            new SimpleDateFormat(pattern);
            return pattern;
        } catch (IllegalArgumentException ex) {
            MessageTemplate.LOGGER.warn("Invalid time pattern '{}' , fallback to '{}'", pattern, DEFAULT_TIME_PATTERN);
            return DEFAULT_TIME_PATTERN;
        }
    }

    private static String normalizeLanguage(String code) {
        if (code == null || code.isBlank()) {
            return DEFAULT_LANGUAGE;
        }
        // Trimming and lowercasing make " ZH_CN " resolve to the zh_cn.json resource.
        return code.trim().toLowerCase(Locale.ROOT);
    }

    private static Map<String, Boolean> parseHoverInfo() {
        Map<String, Boolean> result = new HashMap<>();
        for (Map.Entry<String, ModConfigSpec.BooleanValue> entry : CHAT.hoverInfo.entrySet()) {
            result.put(entry.getKey(), entry.getValue().get());
        }
        return Collections.unmodifiableMap(result);
    }

    /**
     * Tries the requested language, then en_us, then returns an empty map, which makes getLang
     * return keys unchanged; a file with no string entries counts as missing.
     */
    private static Map<String, String> loadLanguageMap(String code) {
        Map<String, String> map = readLanguageMap(code);
        if (!map.isEmpty()) {
            return Collections.unmodifiableMap(map);
        }
        if (!DEFAULT_LANGUAGE.equals(code)) {
            Map<String, String> fallback = readLanguageMap(DEFAULT_LANGUAGE);
            if (!fallback.isEmpty()) {
                return Collections.unmodifiableMap(fallback);
            }
        }
        return Map.of();
    }

    private static Map<String, String> readLanguageMap(String code) {
        String path = "assets/messagetemplate/lang/" + code + ".json";
        try (InputStream stream = MessageTemplate.class.getClassLoader().getResourceAsStream(path)) {
            if (stream == null) {
                return Map.of();
            }
            // getAsJsonObject throws if the root is not an object, and that and any parse error
            // fall to the catch below; nested objects and arrays are skipped, only primitives are
            // kept as strings.
            JsonObject json = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
            Map<String, String> result = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                var value = entry.getValue();
                if (value != null && value.isJsonPrimitive()) {
                    result.put(entry.getKey(), value.getAsString());
                }
            }
            return result;
        } catch (Exception ex) {
            MessageTemplate.LOGGER.warn("Failed to load language file '{}'", path, ex);
            return Map.of();
        }
    }
}
