/*
 * Builds the chat line sent for a player message. format picks the message body and fills in the
 * time, then renderTemplate splits the configured template at {message}, {user} and {player},
 * parses the text between them with LegacyTextParser and inserts the body and a name component.
 * The name carries a dimension color and a hover tooltip whose lines are chosen by Config's hover
 * switches, labeled through Config.getLang and filled from the player's state and statistics. All
 * settings come from Config's caches, so changes apply after updateCaches runs.
 */
package com.zalvelix.messagetemplate.foundation.utility;

import com.zalvelix.messagetemplate.Config;
import com.zalvelix.messagetemplate.compact.itemdisplay.ItemDisplayCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public final class ChatStyleFormatter {
    private static final TextColor NAME_OVERWORLD = TextColor.fromLegacyFormat(ChatFormatting.GREEN);
    private static final TextColor NAME_NETHER = TextColor.fromLegacyFormat(ChatFormatting.RED);
    private static final TextColor NAME_END = TextColor.fromRgb(0xFFD36A);
    private static final TextColor HOVER_VALUE = TextColor.fromLegacyFormat(ChatFormatting.WHITE);

    private static final List<String> HOVER_KEYS = List.of(
        "title", "name", "uuid", "dimension", "ping", "gamemode", "pos", "biome", "world_time",
        "playtime", "deaths", "since_death", "mob_kills", "player_kills", "level", "exp",
        "health", "armor", "food", "saturation", "air", "effects"
    );

    private ChatStyleFormatter() {
    }

    /**
     * Returns an empty component only when there is neither a message component nor raw text;
     * otherwise the time is formatted fresh for each message.
     */
    public static Component format(ServerPlayer player, Component message, String rawText) {
        if (message == null && (rawText == null || rawText.isEmpty())) {
            return Component.empty();
        }
        Component messageComponent = resolveMessageComponent(message, rawText);
        String template = Config.getMessageFormat();
        String timeText = Config.isIncludeTime() ? formatNow(Config.getTimePattern()) : "";
        return renderTemplate(player, template, timeText, messageComponent);
    }

    /**
     * Checks in priority order: a message that ItemDisplayCompat.hasItemHover accepts is kept
     * unchanged even when the raw text has '^'; then '^' text is reparsed; then the given
     * component, or the raw text as a plain literal.
     */
    private static Component resolveMessageComponent(Component message, String rawText) {
        if (ItemDisplayCompat.hasItemHover(message)) {
            return message;
        }
        // '^' stands in for the section sign so players can type legacy formatting codes
        if (rawText != null && rawText.contains("^")) {
            return LegacyTextParser.parse(rawText.replace('^', '\u00a7'));
        }
        return message != null ? message : Component.literal(rawText == null ? "" : rawText);
    }

    private static Component renderTemplate(ServerPlayer player, String template, String timeText, Component message) {
        // A blank template sends the body alone, with no name or time.
        if (template == null || template.isBlank()) {
            return message;
        }
        Component userComponent = buildNameComponent(player);
        // {time} is replaced as plain text first, so the time string is parsed together with the
        // surrounding segment rather than as its own placeholder.
        String safeTemplate = template.replace("{time}", timeText);
        MutableComponent output = Component.empty();
        int index = 0;
        // Each pass finds the earliest remaining placeholder, appends the text before it, then the
        // replacement, and jumps past it. With time 14:05, the template becomes '[14:05] <{user}>
        // : {message}': {user} is found at 9, so '[14:05] <' is parsed, the name appended and
        // index moves to 15; {message} at 19 follows '> : ', and index ends at 28, the length.
        while (index < safeTemplate.length()) {
            int nextMessage = safeTemplate.indexOf("{message}", index);
            int nextUser = safeTemplate.indexOf("{user}", index);
            int nextPlayer = safeTemplate.indexOf("{player}", index);
            int next = minPositive(nextMessage, minPositive(nextUser, nextPlayer));
            if (next < 0) {
                String tail = safeTemplate.substring(index);
                if (!tail.isEmpty()) {
                    output.append(LegacyTextParser.parse(tail));
                }
                break;
            }
            // Each segment is parsed on its own, so a formatting code in one segment styles only
            // that segment, not the next segment or the inserted name and body.
            String segment = safeTemplate.substring(index, next);
            if (!segment.isEmpty()) {
                output.append(LegacyTextParser.parse(segment));
            }
            if (next == nextMessage) {
                output.append(message);
                index = next + "{message}".length();
            } else {
                output.append(userComponent);
                if (next == nextUser) {
                    index = next + "{user}".length();
                } else {
                    index = next + "{player}".length();
                }
            }
        }
        return output;
    }

    /**
     * Treats -1 as not found and returns the smaller found index, or -1 when both are missing;
     * index 0 counts as found, so (-1, 5) gives 5 and (0, 5) gives 0.
     */
    private static int minPositive(int a, int b) {
        if (a == -1) {
            return b;
        }
        if (b == -1) {
            return a;
        }
        return Math.min(a, b);
    }

    /**
     * The hover is rebuilt for every message, so it shows the player's values at send time.
     */
    private static Component buildNameComponent(ServerPlayer player) {
        TextColor nameColor = getNameColor(player);
        Component hover = buildHoverComponent(player);
        return Component.literal(player.getGameProfile().getName())
            .withStyle(style -> style
                .withColor(nameColor)
                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, hover)));
    }

    /**
     * Lines follow HOVER_KEYS order, not config order. The first flag puts a newline only between
     * lines, so disabled or unknown keys leave no blank lines; title is a label without a value,
     * while other keys get 'label: value' with the label taken from messagetemplate.hover.<key>.
     */
    private static Component buildHoverComponent(ServerPlayer player) {
        MutableComponent hover = Component.empty();
        boolean first = true;
        ServerStatsCounter stats = player.getStats();
        for (String key : HOVER_KEYS) {
            if (!Config.isHoverEnabled(key)) {
                continue;
            }
            if ("title".equals(key)) {
                Component label = LegacyTextParser.parse(Config.getLang("messagetemplate.hover.title"));
                appendLine(hover, label, first);
                first = false;
                continue;
            }
            Component value = getHoverValue(key, player, stats);
            if (value == null) {
                continue;
            }
            Component label = LegacyTextParser.parse(Config.getLang("messagetemplate.hover." + key));
            MutableComponent line = appendLine(hover, label, first);
            line.append(Component.literal(": "));
            line.append(value);
            first = false;
        }
        return hover;
    }

    /**
     * Statistic durations come in ticks and go through formatDurationTicks, while counts are shown
     * raw; keys without a case return null, which the caller skips.
     */
    private static Component getHoverValue(String key, ServerPlayer player, ServerStatsCounter stats) {
        return switch (key) {
            case "name" -> colored(player.getGameProfile().getName());
            case "uuid" -> colored(String.valueOf(player.getUUID()));
            case "dimension" -> colored(getDimensionName(player));
            case "ping" -> colored(player.connection.latency() + "ms");
            case "gamemode" -> colored(player.gameMode.getGameModeForPlayer().getName());
            case "pos" -> colored(formatPosition(player));
            case "biome" -> colored(getBiomeName(player));
            case "world_time" -> colored(String.valueOf(player.level().getDayTime()));
            case "playtime" -> colored(formatDurationTicks(stats.getValue(Stats.CUSTOM, Stats.PLAY_TIME)));
            case "deaths" -> colored(String.valueOf(stats.getValue(Stats.CUSTOM, Stats.DEATHS)));
            case "since_death" -> colored(formatDurationTicks(stats.getValue(Stats.CUSTOM, Stats.TIME_SINCE_DEATH)));
            case "mob_kills" -> colored(String.valueOf(stats.getValue(Stats.CUSTOM, Stats.MOB_KILLS)));
            case "player_kills" -> colored(String.valueOf(stats.getValue(Stats.CUSTOM, Stats.PLAYER_KILLS)));
            case "level" -> colored(String.valueOf(player.experienceLevel));
            case "exp" -> colored(formatExp(player));
            case "health" -> colored(formatHealth(player));
            case "armor" -> colored(formatArmor(player));
            case "food" -> colored(String.valueOf(player.getFoodData().getFoodLevel()));
            case "saturation" -> colored(String.format("%.1f", player.getFoodData().getSaturationLevel()));
            case "air" -> colored(player.getAirSupply() + "/" + player.getMaxAirSupply());
            case "effects" -> colored(formatEffects(player));
            default -> null;
        };
    }

    /**
     * Returns the appended copy so the caller can add ': value' to that line; copying leaves the
     * parsed label itself unchanged.
     */
    private static MutableComponent appendLine(MutableComponent target, Component label, boolean first) {
        if (!first) {
            target.append(Component.literal("\n"));
        }
        MutableComponent line = label.copy();
        target.append(line);
        return line;
    }

    private static Component colored(String text) {
        return HOVER_VALUE == null
            ? Component.literal(text)
            : Component.literal(text).withStyle(style -> style.withColor(HOVER_VALUE));
    }

    /**
     * Any dimension other than the Nether and the End, modded ones included, gets the overworld
     * color.
     */
    private static TextColor getNameColor(ServerPlayer player) {
        if (player.level().dimension().equals(Level.NETHER)) {
            return NAME_NETHER;
        }
        if (player.level().dimension().equals(Level.END)) {
            return NAME_END;
        }
        return NAME_OVERWORLD;
    }

    /**
     * Only the three vanilla dimensions are translated; others show their resource location as
     * namespace:path.
     */
    private static String getDimensionName(ServerPlayer player) {
        if (player.level().dimension().equals(Level.NETHER)) {
            return Config.getLang("messagetemplate.dimension.nether");
        }
        if (player.level().dimension().equals(Level.END)) {
            return Config.getLang("messagetemplate.dimension.end");
        }
        if (player.level().dimension().equals(Level.OVERWORLD)) {
            return Config.getLang("messagetemplate.dimension.overworld");
        }
        return player.level().dimension().location().toString();
    }

    private static String getBiomeName(ServerPlayer player) {
        // Shows 'unknown' when the biome holder has no registry key.
        var holder = player.level().getBiome(player.blockPosition());
        return holder.unwrapKey()
            .map(key -> key.location().toString())
            .orElse("unknown");
    }

    private static String formatPosition(ServerPlayer player) {
        return player.blockPosition().getX() + " " + player.blockPosition().getY() + " " + player.blockPosition().getZ();
    }

    /**
     * 20 ticks per second, and seconds are dropped once hours appear: 90000 ticks gives 4500 s,
     * shown as '1h 15m'; 1500 ticks gives '1m 15s'; negative counts clamp to '0s'.
     */
    private static String formatDurationTicks(int ticks) {
        long seconds = Math.max(0L, ticks / 20L);
        long hours = seconds / 3600L;
        long minutes = (seconds % 3600L) / 60L;
        long secs = seconds % 60L;
        if (hours > 0L) {
            return hours + "h " + minutes + "m";
        }
        if (minutes > 0L) {
            return minutes + "m " + secs + "s";
        }
        return secs + "s";
    }

    private static String formatNow(String pattern) {
        // A new formatter per call means no SimpleDateFormat instance, which is not thread-safe,
        // is shared; it uses the JVM default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(new Date());
    }

    /**
     * Progress 0.456 at level 12 with 340 total points renders as '12 | 46% (340)'.
     */
    private static String formatExp(ServerPlayer player) {
        int total = player.totalExperience;
        int level = player.experienceLevel;
        int progress = Math.round(player.experienceProgress * 100.0f);
        return level + " | " + progress + "% (" + total + ")";
    }

    private static String formatHealth(ServerPlayer player) {
        float health = player.getHealth();
        float maxHealth = player.getMaxHealth();
        // String.format uses the default locale, so the decimal separator follows it, e.g.
        // 18.5/20.0.
        return String.format("%.1f/%.1f", health, maxHealth);
    }

    private static String formatArmor(ServerPlayer player) {
        int armor = player.getArmorValue();
        double toughness = player.getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        return armor + " (" + String.format("%.1f", toughness) + ")";
    }

    /**
     * Each effect is 'id level' with level = amplifier + 1, so amplifier 1 of minecraft:speed
     * gives 'minecraft:speed 2'; the id comes from the holder's key or, failing that, the registry
     * lookup.
     */
    private static String formatEffects(ServerPlayer player) {
        if (player.getActiveEffects().isEmpty()) {
            return Config.getLang("messagetemplate.hover.value.none");
        }
        StringBuilder builder = new StringBuilder();
        for (MobEffectInstance effect : player.getActiveEffects()) {
            if (!builder.isEmpty()) {
                builder.append(", ");
            }
            String effectId = effect.getEffect().unwrapKey()
                .map(key -> key.location().toString())
                .orElseGet(() -> Objects.requireNonNull(BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value())).toString());
            builder.append(effectId).append(" ").append(effect.getAmplifier() + 1);
        }
        return builder.toString();
    }
}
