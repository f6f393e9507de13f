/*
 * Drives the chat handler end to end. Each case writes a TOML config into a temporary directory
 * and loads it through ExampleServer. It then posts a ServerChatEvent for a player and checks the
 * rewritten component's text, colours and name hover card. The config from the last template call
 * stays in force for the chat posts that follow, so every test sets its template before chatting.
 * Expected strings follow from the template's placeholders, the fixed time pattern and the player
 * state each test sets.
 */
package com.zalvelix.messagetemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvelix.messagetemplate.foundation.utility.LegacyTextParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ServerChatEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatTest {
    private static final TextColor RED = TextColor.fromLegacyFormat(ChatFormatting.RED);

    @TempDir
    Path dir;

    /**
     * Alex is built per test instance in the overworld; the hover test changes his state freely.
     */
    private final ServerPlayer alex = ExampleServer.player("Alex", Level.OVERWORLD);

    /**
     * Writes a config whose timePattern is the quoted literal 'noon', so {time} renders as noon,
     * and whose hoverInfo table is the given TOML lines; it is posted as a Loading event, not a
     * Reloading one.
     */
    private void template(String format, String hoverInfo) throws IOException {
        String toml = "[chatStyle]\ntimePattern = \"'noon'\"\nmessageFormat = \"" + format + "\"\n[chatStyle.hoverInfo]\n" + hoverInfo;
        ExampleServer.loadConfig(Files.writeString(dir.resolve("messagetemplate-common.toml"), toml), false);
    }

    /**
     * Unlike ExampleServer.chat, this passes the message component explicitly, so a test can send
     * null or a prebuilt tree and compare the result by identity.
     */
    private static Component post(ServerPlayer player, String rawText, Component message) {
        return NeoForge.EVENT_BUS.post(new ServerChatEvent(player, rawText, message)).getMessage();
    }

    @Test
    void aChatLineIsRewrittenThroughTheTemplate() throws IOException {
        template("§c[{time}] <{user}> {message} ({player})", "");
        Component line = ExampleServer.chat(alex, "hi");
        // Both {user} and {player} render the name here.
        assertEquals("[noon] <Alex> hi (Alex)", line.getString());
        // The § code styles its own segment and stops at the placeholder.
        assertEquals(RED, line.getSiblings().get(0).getSiblings().get(0).getStyle().getColor());
        // A later segment has no colour, so the red does not carry over into it.
        assertNull(line.getSiblings().get(3).getStyle().getColor());
    }

    @Test
    void blankTemplateAndEmptyMessageAreLeftAlone() throws IOException {
        // A whitespace-only template turns rewriting off: the event's own component comes back as
        // the same instance, and a null message yields text taken from the raw string.
        template(" ", "");
        Component message = Component.literal("hi");
        assertSame(message, post(alex, "hi", message));
        assertEquals("hi", post(alex, "hi", null).getString());

        template("<{user}> {message}", "");
        // With a real template, empty raw text and no message still give an empty component with
        // no children, so no part of the template is sent.
        Component empty = post(alex, "", null);
        assertEquals("", empty.getString());
        assertTrue(empty.getSiblings().isEmpty());
    }

    @Test
    void theNameIsColouredByDimension() throws IOException {
        template("{user}", "");
        // The overworld name is green, the Nether red and the End a fixed RGB value; a modded
        // dimension that is none of these falls back to the overworld green.
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.GREEN), nameColor(Level.OVERWORLD));
        assertEquals(RED, nameColor(Level.NETHER));
        assertEquals(TextColor.fromRgb(0xFFD36A), nameColor(Level.END));
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.GREEN), nameColor(ResourceKey.create("mymod:mining")));
    }

    private TextColor nameColor(ResourceKey<Level> dimension) {
        // With the template {user}, the name segment is the line's first child.
        return ExampleServer.chat(ExampleServer.player("Alex", dimension), "hi").getSiblings().get(0).getStyle().getColor();
    }

    @Test
    void theHoverCardShowsTheEnabledFactsInFixedOrder() throws IOException {
        // The TOML lists the optional facts in another order than the card, which still prints
        // them in its own fixed order; keys not listed keep their defaults.
        template("{user}", "effects = true\nair = true\nsaturation = true\nexp = true\nworld_time = true\nbiome = true\npos = true\n");
        // The ping line reads the latency given to the connection, 42 here.
        alex.connection = new ServerGamePacketListenerImpl(42);
        alex.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        alex.setPos(new BlockPos(10, 70, -5));
        alex.level().setDayTime(6000);
        // Play time is counted in ticks: 90000 / 20 = 4500 s = 1h 15m; likewise 2500 ticks = 125 s
        // = 2m 5s for the time since death.
        alex.getStats().setValue(Stats.CUSTOM, Stats.PLAY_TIME, 90000);
        alex.getStats().setValue(Stats.CUSTOM, Stats.TIME_SINCE_DEATH, 2500);
        alex.experienceLevel = 3;
        // Progress 0.456 shows as 46%, rounded to a whole percent, beside level 3 and total 40.
        alex.experienceProgress = 0.456f;
        alex.totalExperience = 40;
        alex.setHealth(15.0f);
        alex.setAttributeBaseValue(Attributes.ARMOR, 10);
        alex.setAttributeBaseValue(Attributes.ARMOR_TOUGHNESS, 2);
        alex.getFoodData().setSaturation(4.5f);
        alex.setAirSupply(120);
        // Effect levels print as amplifier plus one, so speed at 1 shows 2 and haste at 0 shows 1;
        // haste is held without a key, so its id has to come from the registry lookup by value.
        alex.addEffect(new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.register("minecraft:speed", new MobEffect()), 1));
        MobEffect haste = new MobEffect();
        BuiltInRegistries.MOB_EFFECT.register("minecraft:haste", haste);
        alex.addEffect(new MobEffectInstance(Holder.direct(haste), 0));

        // nameHover returns the first SHOW_TEXT hover in the tree, which is the name's card.
        Component hover = ExampleServer.nameHover(ExampleServer.chat(alex, "hi"));
        assertEquals("Player Info\nName: Alex\nUUID: " + alex.getUUID() + "\nDimension: Overworld\nPing: 42ms\n"
            + "Game Mode: creative\nPosition: 10 70 -5\nBiome: minecraft:plains\nWorld Time: 6000\nPlay Time: 1h 15m\n"
            + "Deaths: 0\nSince Last Death: 2m 5s\nMob Kills: 0\nPlayer Kills: 0\nLevel: 3\nExperience: 3 | 46% (40)\n"
            + "Health: 15.0/20.0\nArmor: 10 (2.0)\nFood: 20\nSaturation: 4.5\nAir: 120/300\n"
            + "Effects: minecraft:speed 2, minecraft:haste 1", hover.getString());
        // The name line's value is white.
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.WHITE), hover.getSiblings().get(2).getSiblings().get(2).getStyle().getColor());

        // Reloading with title, uuid and ping off drops those lines, and pos, biome, world_time,
        // exp, saturation and air vanish once unset, showing they are off by default while the
        // rest stay.
        template("{user}", "title = false\nuuid = false\nping = false\neffects = true\n");
        // 140 ticks = 7 s, shown without a minutes part.
        alex.getStats().setValue(Stats.CUSTOM, Stats.TIME_SINCE_DEATH, 140);
        // With effects enabled but none active, the line reads none instead of disappearing.
        alex.getActiveEffects().clear();
        hover = ExampleServer.nameHover(ExampleServer.chat(alex, "hi"));
        assertEquals("Name: Alex\nDimension: Overworld\nGame Mode: creative\nPlay Time: 1h 15m\nDeaths: 0\n"
            + "Since Last Death: 7s\nMob Kills: 0\nPlayer Kills: 0\nLevel: 3\nHealth: 15.0/20.0\nArmor: 10 (2.0)\nFood: 20\n"
            + "Effects: none", hover.getString());
    }

    @Test
    void caretsTypeFormattingCodes() throws IOException {
        template("{message}", "");
        // A caret typed in chat acts as §, so ^c reddens the text after it and is itself removed.
        Component message = ExampleServer.chat(alex, "^chi").getSiblings().get(0);
        assertEquals("hi", message.getString());
        assertEquals(RED, message.getSiblings().get(0).getStyle().getColor());
        // An unknown code is dropped with its §; a § at the end stays.
        assertEquals("ab§", LegacyTextParser.parse("§zab§").getString());
    }

    @Test
    void aMessageShowingAnItemIsKeptAsItIs() throws IOException {
        template("<{user}> {message}", "");
        // The item hover sits two levels down, under an empty wrapper, so the check has to search
        // siblings at any depth.
        Component item = Component.literal("[Diamond Sword]")
            .withStyle(style -> style.withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_ITEM, "minecraft:diamond_sword")));
        Component message = Component.literal("look ").append(Component.empty().append(item));
        // The raw text holds a caret code, yet nothing is reparsed from it: the item tree is
        // appended unchanged as the line's fourth child.
        Component line = post(alex, "look ^c[item]", message);
        assertEquals("<Alex> look [Diamond Sword]", line.getString());
        assertSame(message, line.getSiblings().get(3));
    }
}
